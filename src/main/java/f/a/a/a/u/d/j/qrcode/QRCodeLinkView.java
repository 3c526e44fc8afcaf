package f.a.a.a.u.d.j.qrcode;

import app.ciba.activation.ActivationScreen;

/**
 * QR Code linking view interface
 * @see ActivationView2
 */
public interface QRCodeLinkView extends ActivationScreen {
    /**
     * show given message
     * @param messageRes resource identifier for message to show
     */
    void showMessage(int messageRes);
}
