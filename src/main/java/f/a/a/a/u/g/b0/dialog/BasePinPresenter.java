/*
 * Abstract base for pin presenters: it passes the view to its parent class, and then the Kotlin
 * null check throws if that view was null.
 */
package f.a.a.a.u.g.b0.dialog;

import app.health.client.wallet.ui.base.pin.BasePinFragment;
import app.health.client.wallet.ui.base.pin.BaseView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter Class implementation for Pin insert process
 */
public abstract class BasePinPresenter extends BasePinFragment implements PinPresenterContract {

    public BasePinPresenter(BaseView view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
