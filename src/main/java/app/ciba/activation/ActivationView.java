package app.ciba.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Actions the confirm dialog listeners forward to the presenter, plus error and dialog display
 * requests.
 */
public interface ActivationView {

    /**
     * Method called when a QR-CODE is scanned
     */
    void onQrCodeScanned(String qrCode);

    /**
     * Method called to send the code again
     */
    void onResend();

    /**
     * Method called on dialog cancellation
     */
    void onCancel();

    /**
     * Method called on dialog revoke confirmation
     */
    void onRevoke();

    /**
     * Method called on dialog call to action
     */
    void showDialogAction(Function0<Unit> onClickAction);

    /**
     * Show an error with a title and details string resource
     */
    void showError(int titleRes, int detailsRes, Function0<Unit> onClickAction);

}
