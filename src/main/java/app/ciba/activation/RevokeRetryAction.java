/*
 * Click action that cancels the activation flow through onCancel; attached when a 200 revoke
 * response finds no stored token.
 */
package app.ciba.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * [Function0] to retry a revoke action.
 */
public final class RevokeRetryAction extends Lambda implements Function0 {
    public final ActivationPresenter presenter;

    @Override
    public Object invoke() {
        presenter.onCancel();
        return Unit.INSTANCE;
    }

    public RevokeRetryAction(ActivationPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

}
