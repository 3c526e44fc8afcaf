/*
 * Action attached to the expired-OTP error. Invoking it calls the presenter's showHelp with the
 * captured context, which sets the flow back to channel selection and posts an ActivationMapper
 * event.
 */
package app.activation.flow;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavigateToChannelSelectionAction extends Lambda<Unit> implements Function0<Unit> {
    public final ActivationPresenter presenter;
    public final Context context;

    public NavigateToChannelSelectionAction(ActivationPresenter presenter, Context context) {
        super(0);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        presenter.showHelp(this.context);
        return Unit.INSTANCE;
    }
}
