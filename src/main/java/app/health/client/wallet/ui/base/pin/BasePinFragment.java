package app.health.client.wallet.ui.base.pin;

/**
 * Presenter of a PIN of getPinLength() digits typed on the pad. It keeps the digits typed so far
 * and shows them on its view; subclasses check the PIN as digits come in and submit it once it is
 * complete.
 */
public abstract class BasePinFragment implements BasePresenter {
    public final BaseView view;

    /**
     * The digits typed so far.
     */
    public String currentPin = "";

    public BasePinFragment(BaseView view) {
        this.view = view;
    }

    public abstract int getPinLength();

    /**
     * Name used in the logs.
     */
    public String getPresenterName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean onDigitEntered(int digit) {
        if (currentPin.length() >= getPinLength()) {
            view.onMaxAttemptsReached();
            return false;
        }
        currentPin = currentPin + digit;
        view.showPinProgress(currentPin.length(), getPinLength());
        view.setContinueEnabled(isPinComplete());
        return true;
    }

    @Override
    public void deleteLastDigit() {
        if (currentPin.isEmpty()) {
            return;
        }
        currentPin = currentPin.substring(0, currentPin.length() - 1);
        view.showPinProgress(currentPin.length(), getPinLength());
        view.setContinueEnabled(false);
    }

    @Override
    public void clearPin() {
        currentPin = "";
        view.resetPinDots();
        view.setContinueEnabled(false);
    }

    @Override
    public boolean isPinComplete() {
        return currentPin.length() == getPinLength();
    }

    /**
     * A screen shown again starts from an empty PIN.
     */
    @Override
    public void start() {
        clearPin();
    }

    /**
     * Hands the complete PIN to the view.
     */
    public void submitPin() {
        view.onPinEntered(currentPin);
    }
}
