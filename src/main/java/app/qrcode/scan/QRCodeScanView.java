/*
 * Presenter contract for the scan step; it adds nothing to ActivationView.
 */
package app.qrcode.scan;

import app.ciba.activation.ActivationView;

public interface QRCodeScanView extends ActivationView {
}
