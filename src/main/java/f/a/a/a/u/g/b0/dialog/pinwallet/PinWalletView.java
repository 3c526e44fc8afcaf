package f.a.a.a.u.g.b0.dialog.pinwallet;

import app.health.client.wallet.ui.base.pin.BaseView;

/**
 *  UI contract
 *
 */

public interface PinWalletView extends BaseView {

    /**
     * Show the forgot password dialog
     */
    void showDialog();

}
