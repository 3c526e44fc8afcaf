package app.activation.ask;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Positive dialog button: opens the coordinates page through the presenter, using the context from
 * requireContext().
 */
public final class OpenUrlPositiveListener implements DialogInterface.OnClickListener {
    public final AskActivationFragment fragment;

    public OpenUrlPositiveListener(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AskActivationFragment askActivationFragment = this.fragment;
        AskActivationPresenter askActivationPresenter = askActivationFragment.presenter;
        if (askActivationPresenter != null) {
            // requireContext() is only called once a presenter is known to exist.
            Context context = askActivationFragment.requireContext();
            askActivationPresenter.openCoordinatesPage(context);
        }
    }
}
