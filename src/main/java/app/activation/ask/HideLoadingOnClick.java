/*
 * Click listener that collapses the fragment's bottom sheet through setBottomSheetExpanded(false),
 * the reverse of ShowLoadingOnClick. It reads no presenter or binding state.
 */
package app.activation.ask;

import android.view.View;

public final class HideLoadingOnClick implements View.OnClickListener {
    public final AskActivationFragment fragment;

    public HideLoadingOnClick(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        AskActivationFragment askActivationFragment = this.fragment;
        askActivationFragment.setBottomSheetExpanded(false);
    }
}
