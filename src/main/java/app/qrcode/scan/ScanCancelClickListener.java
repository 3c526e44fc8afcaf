package app.qrcode.scan;

import android.content.DialogInterface;

import app.mobile.health.wallet.ui.onboarding.activation.common.ActivationContract;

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
        ActivationContract presenter = fragment.presenter;
        if (presenter != null) {
            presenter.onCancel();
        }
    }

    public ScanCancelClickListener(QRCodeScanFragment fragment) {
        this.fragment = fragment;
    }
}
