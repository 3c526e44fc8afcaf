package app.qrcode.scan;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.ui.binding.ScanBinding;

/**
 * A runnable implementation acting on the barcode view of the scan fragment
 *
 * @param fragment Fragment that owns the DecoratedBarcodeView
 */
public final class ScannerResumeRunnable implements Runnable {
    public final QRCodeScanFragment fragment;

    /**
     * When the binding or barcode view is null, the run is skipped, so running after the view is
     * torn down has no effect.
     */
    @Override
    public final void run() {
        ScanBinding binding = fragment.binding;
        if (binding != null) {
            DecoratedBarcodeView barcodeView = binding.barcodeView;
            if (barcodeView != null) {
                barcodeView.resume();
            }
        }
    }

    public ScannerResumeRunnable(QRCodeScanFragment fragment) {
        this.fragment = fragment;
    }
}
