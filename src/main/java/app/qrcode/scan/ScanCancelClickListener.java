package app.qrcode.scan;

import android.content.DialogInterface;

import app.ciba.activation.ActivationView;

/**
 * apply 'cancel' click event on provided fragment
 *
 * @param fragment view fragment which handle the action
 */
public final class ScanCancelClickListener implements DialogInterface.OnClickListener {
    public final QRCodeScanFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no presenter attached the click only dismisses the dialog.
        ActivationView presenter = fragment.presenter;
        if (presenter != null) {
            presenter.onCancel();
        }
    }

    public ScanCancelClickListener(QRCodeScanFragment fragment) {
        this.fragment = fragment;
    }
}
