package f.a.a.a.u.g.b0.dialog;

import app.health.client.wallet.ui.base.pin.BasePresenter;

/**
 * Presenter of a PIN dialog: the pad's keys go to it.
 */
public interface PinPresenterContract extends BasePresenter {
}
