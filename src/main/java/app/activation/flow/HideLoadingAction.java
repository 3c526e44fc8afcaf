/*
 * Zero-argument action given to the view with token-verification errors; invoking it hides the
 * presenter's loading state when a view is attached and returns Unit.
 */
package app.activation.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideLoadingAction extends Lambda<Unit> implements Function0<Unit> {
    public final ActivationPresenter presenter;

    @Override
    public Unit invoke() {
        if (this.presenter.view != null) {
            this.presenter.view.hideLoading();
        }
        return Unit.INSTANCE;
    }

    public HideLoadingAction(ActivationPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
