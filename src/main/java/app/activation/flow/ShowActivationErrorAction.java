/*
 * Action attached to a 400 reply whose error code is neither the lockout nor the expired-OTP code.
 * Invoking it calls showActivationError with the captured context, which shows the error, resets
 * the app and posts an event.
 */
package app.activation.flow;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowActivationErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final ActivationPresenter presenter;
    public final Context context;

    public ShowActivationErrorAction(ActivationPresenter presenter, Context context) {
        super(0);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        presenter.showActivationError(this.context);
        return Unit.INSTANCE;
    }
}
