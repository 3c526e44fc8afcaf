package app.qrcode.scan;

import android.widget.ProgressBar;

import app.ui.binding.ScanBinding;
import app.util.Views;

/**
 * Set progress bar visibility according to provided visibility
 *
 * @param fragment fragment that inflates binding
 * @param visible visibility boolean expression
 */
public final class ProgressVisibilityRunnable implements Runnable {
    public final QRCodeScanFragment fragment;
    public final boolean visible;

    @Override
    public final void run() {
        ScanBinding binding = fragment.binding;
        if (binding != null) {
            ProgressBar progressBar = binding.progressBar;
            if (progressBar != null) {
                // true maps to n2 and false to G0. Nothing happens when the binding or progress
                // bar is missing.
                if (visible) {
                    Views.show(progressBar);
                } else {
                    Views.hide(progressBar);
                }
            }
        }
    }

    public ProgressVisibilityRunnable(QRCodeScanFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
}
