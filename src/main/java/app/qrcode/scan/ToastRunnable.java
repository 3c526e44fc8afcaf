package app.qrcode.scan;

import android.widget.Toast;

/**
 * A runnable implementation that display a message in a Toast
 *
 * @param fragment fragment that inflates binding
 * @param messageRes message resource id to display
 */
public final class ToastRunnable implements Runnable {
    public final QRCodeScanFragment fragment;
    public final int messageRes;

    @Override
    public final void run() {
        // messageRes is a string resource id. An unknown id makes makeText throw
        // Resources.NotFoundException.
        Toast.makeText(fragment.requireActivity(), messageRes, Toast.LENGTH_SHORT).show();
    }

    public ToastRunnable(QRCodeScanFragment fragment, int messageRes) {
        this.fragment = fragment;
        this.messageRes = messageRes;
    }
}
