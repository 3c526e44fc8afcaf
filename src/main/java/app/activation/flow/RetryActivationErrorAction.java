/*
 * Action attached to the 401 pairing error. Invoking it calls showActivationError with the
 * captured context, which shows the activation error, resets the app and posts an
 * ActivationPayload event.
 */
package app.activation.flow;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryActivationErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final ActivationPresenter presenter;

    public final Context context;

    public RetryActivationErrorAction(ActivationPresenter presenter, Context context) {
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
