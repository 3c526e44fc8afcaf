/*
 * Click handler that closes the screen of its owning SearchNatIdFragment by passing the click on
 * to the hosting activity's back handling, so it acts the same as a press of the system back
 * button.
 */
package app.ui.contact.input;

import android.view.View;

import androidx.activity.ComponentActivity;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final SearchNatIdFragment owner;

    public BackClickListener(SearchNatIdFragment searchNatIdFragment) {
        this.owner = searchNatIdFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.owner;
        int position = SearchNatIdFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ComponentActivity activity = fragment.requireActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
