/*
 * Click handler that collapses the fragment's help sheet through collapseHelpSheet, whichever view
 * was clicked.
 */
package app.ui.activities.presenter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ButtonClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override 
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        this.fragment.collapseHelpSheet();
    }
}
