/*
 * Click listener that expands the fragment's bottom sheet through setBottomSheetExpanded(true),
 * the counterpart of HideLoadingOnClick. It reads no presenter or binding state.
 */
package app.activation.ask;

import android.view.View;

public final class ShowLoadingOnClick implements View.OnClickListener {
    public final AskActivationFragment fragment;

    public ShowLoadingOnClick(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        AskActivationFragment askActivationFragment = this.fragment;
        askActivationFragment.setBottomSheetExpanded(true);
    }
}
