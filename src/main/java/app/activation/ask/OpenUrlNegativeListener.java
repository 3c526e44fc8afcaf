/*
 * Dialog negative-button listener that opens the coordinates web page through the presenter's
 * openCoordinatesPage, exactly as OpenUrlPositiveListener does, so both buttons lead to the same
 * page.
 */
package app.activation.ask;

import android.content.Context;
import android.content.DialogInterface;

public final class OpenUrlNegativeListener implements DialogInterface.OnClickListener {
    public final AskActivationFragment fragment;

    public OpenUrlNegativeListener(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AskActivationFragment askActivationFragment = this.fragment;
        AskActivationPresenter askActivationPresenter = askActivationFragment.presenter;
        if (askActivationPresenter != null) {
            // requireContext() is only called once a presenter is known to exist.
            Context context = askActivationFragment.requireContext();
            // Launch failures are handled inside openCoordinatesPage, which shows an error message
            // instead of throwing.
            askActivationPresenter.openCoordinatesPage(context);
        }
    }
}
