/*
 * Wraps the presenter's onCancel as a no-argument Kotlin function, so link error dialogs can
 * cancel the activation when dismissed. super(0) declares its arity of zero.
 */
package f.a.a.a.u.d.j.qrcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Cancels the activation handled by the given presenter
 */
public final class RetryLinkAction extends Lambda<Unit> implements Function0<Unit> {
    public final QRCodeLinkPresenterImpl presenter;

    @Override
    public Unit invoke() {
        presenter.onCancel();
        return Unit.INSTANCE;
    }

    public RetryLinkAction(QRCodeLinkPresenterImpl presenter) {
        super(0);
        this.presenter = presenter;
    }
}
