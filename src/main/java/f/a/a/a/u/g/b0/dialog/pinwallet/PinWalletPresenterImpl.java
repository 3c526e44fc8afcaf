package f.a.a.a.u.g.b0.dialog.pinwallet;

import f.a.a.a.u.g.b0.dialog.BasePinPresenter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implement presenter contract
 */

public final class PinWalletPresenterImpl extends BasePinPresenter implements PinWalletPresenter {

    /**
     * This presenter Name
     */
    public final String presenterName;

    /**
     * This presenter view
     */
    public final PinWalletView walletView;


    /**
     * this presenter pin length
     */
    public int pinLength;


    /**
     * Default init
     *
     * @param walletView view of this presenter
     */
    public PinWalletPresenterImpl(PinWalletView walletView) {
        super(walletView);
        Intrinsics.checkNotNullParameter(walletView, "walletView");
        this.walletView = walletView;
        presenterName = "PinDialogPresenterImpl";
        // Default pin length. With 4, the fourth accepted digit triggers submitPin.
        pinLength = 4;
    }

    /**
     * @return presenter name
     */
    @Override
    public String getPresenterName() {
        return presenterName;
    }

    /**
     * @return Pin length limit
     */
    @Override
    public int getPinLength() {
        return pinLength;
    }

    /**
     * @param num number entered
     * @return true if the digit was accepted
     */
    @Override
    public boolean onDigitEntered(int num) {
        // A digit the base presenter rejects never triggers a submit.
        if (!super.onDigitEntered(num)) return false;
        // Launch complete action on length reached
        if (currentPin.length() == pinLength) {
            submitPin();
        }
        return true;
    }

    /**
     * Action on the forgot password button click
     */
    @Override
    public void onPinEntered() {
        // Only opens the forgot-password dialog. The current pin is left as it is.
        walletView.showDialog();
    }
}
