package app.health.client.wallet.ui.base.pin;

/**
 * A screen where a PIN is typed on the pad: what its presenter shows on it.
 */
public interface BaseView {
    /**
     * Fills currentLength of the maxLength dots.
     */
    void showPinProgress(int currentLength, int maxLength);

    /**
     * Fills the first currentLength dots.
     */
    void showPinLength(int currentLength);

    /**
     * Empties the dots and clears the message under them.
     */
    void resetPinDots();

    /**
     * Warns about a weak PIN; the PIN is not accepted.
     */
    void showWarning(int message);

    /**
     * Shows an error from a string resource and starts the entry again.
     */
    void showError(int message);

    /**
     * Shows an error text, such as the attempts left, and starts the entry again.
     */
    void showErrorMessage(String message);

    /**
     * The PIN already has all its digits: the one just typed is dropped.
     */
    void onMaxAttemptsReached();

    /**
     * Enables the continue button once the PIN has all its digits.
     */
    void setContinueEnabled(boolean enabled);

    /**
     * Sets the texts and buttons of the screen.
     */
    void updateViews();

    /**
     * The PIN is complete and handed over.
     */
    void onPinEntered(String pinCode);
}
