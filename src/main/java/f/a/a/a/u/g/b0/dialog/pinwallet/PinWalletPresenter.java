package f.a.a.a.u.g.b0.dialog.pinwallet;

import f.a.a.a.u.g.b0.dialog.PinPresenterContract;

/**
 * PinWalletPresenterImpl Presenter contract
 */
public interface PinWalletPresenter extends PinPresenterContract {

    /**
     * Action on the forgot password button click
     */
    void onPinEntered();

}
