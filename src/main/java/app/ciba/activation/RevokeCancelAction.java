/*
 * Click action that cancels the activation flow through onCancel; attached after a non-200 revoke
 * response when no errorMessage is set.
 */
package app.ciba.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * [Function0] to cancel a revoke action.
 */
public final class RevokeCancelAction extends Lambda implements Function0 {
    public final ActivationPresenter presenter;

    @Override
    public Object invoke() {
        presenter.onCancel();
        return Unit.INSTANCE;
    }

    public RevokeCancelAction(ActivationPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

}
