/*
 * Scan-step screen contract that adds a delayed restart of scanning.
 */
package app.qrcode.scan;

import app.ciba.activation.ActivationScreen;

public interface QRCodeScanScreen extends ActivationScreen {
    void scheduleScanRestart(long delayMillis);
}
