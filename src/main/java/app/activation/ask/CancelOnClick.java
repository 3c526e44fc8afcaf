/*
 * Back-button listener that routes the click through the presenter's goBack, which asks the view
 * to close itself. A click before any presenter is set does nothing.
 */
package app.activation.ask;

import android.view.View;

public final class CancelOnClick implements View.OnClickListener {
    public final AskActivationFragment fragment;

    public CancelOnClick(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        AskActivationFragment askActivationFragment = this.fragment;
        AskActivationPresenter askActivationPresenter = askActivationFragment.presenter;
        if (askActivationPresenter != null) {
            askActivationPresenter.goBack();
        }
    }
}
