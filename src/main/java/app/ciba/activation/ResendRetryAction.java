/*
 * Click action for a failed resend. It shows the current pinCode again, or cancels the flow when
 * there is no code, and does nothing while no view is attached.
 */
package app.ciba.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * [Function0] to retry a resend code action.
 */
public final class ResendRetryAction extends Lambda implements Function0 {
    public final ActivationPresenter presenter;

    @Override
    public Object invoke() {
        ActivationPresenter presenter = this.presenter;
        ActivationScreen view = presenter.view;
        if (view != null) {
            String pin = presenter.pinCode;
            if (pin == null) {
                presenter.onCancel();
            } else {
                view.showMessage(pin);
            }
        }
        return Unit.INSTANCE;
    }

    public ResendRetryAction(ActivationPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

}
