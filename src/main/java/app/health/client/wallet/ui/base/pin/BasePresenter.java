package app.health.client.wallet.ui.base.pin;

/**
 * Presenter of a PIN typed on the pad: receives the keys.
 */
public interface BasePresenter {
    /**
     * Returns false when the digit is not taken, the PIN being full.
     */
    boolean onDigitEntered(int digit);

    void deleteLastDigit();

    void clearPin();

    boolean isPinComplete();

    /**
     * Called when the screen comes back to an existing presenter. Presenters that keep nothing
     * from one visit to the next do nothing.
     */
    default void start() {
    }
}
