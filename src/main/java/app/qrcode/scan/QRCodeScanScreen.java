package app.qrcode.scan;

import app.ciba.activation.ActivationView2;

/**
 * Screen contract, adding the delayed camera restart the presenter requests after errors.
 */
public interface QRCodeScanScreen extends ActivationView2 {
    void scheduleScanRestart(long delayMillis);
}
