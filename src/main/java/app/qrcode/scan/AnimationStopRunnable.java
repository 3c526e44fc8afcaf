package app.qrcode.scan;

import android.widget.ImageView;

import app.ui.binding.ScanBinding;
import app.util.Views;

/**
 * A runnable implementation acting on the corner image of the scan fragment
 * @param fragment Fragment that owns the ImageView
 */
public final class AnimationStopRunnable implements Runnable {
    public final QRCodeScanFragment fragment;

    /**
     * Does nothing once the binding or corner image is gone; otherwise the corner image is passed
     * to Q0.
     */
    @Override
    public final void run() {
        ScanBinding binding = fragment.binding;
        if (binding != null) {
            ImageView cornerImage = binding.cornerImage;
            if (cornerImage != null) {
                Views.shadow(cornerImage);
            }
        }
    }

    public AnimationStopRunnable(QRCodeScanFragment fragment) {
        this.fragment = fragment;
    }
}
