/*
 * Help-button listener that forwards to the presenter's requestHelp, which posts an
 * ActivationValidator on the default EventBus for other subscribers. The click is ignored when no
 * presenter is set.
 */
package app.activation.ask;

import android.view.View;

public final class OpenHelpOnClick implements View.OnClickListener {
    public final AskActivationFragment fragment;

    public OpenHelpOnClick(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        AskActivationFragment askActivationFragment = this.fragment;
        AskActivationPresenter askActivationPresenter = askActivationFragment.presenter;
        if (askActivationPresenter != null) {
            askActivationPresenter.requestHelp();
        }
    }
}
