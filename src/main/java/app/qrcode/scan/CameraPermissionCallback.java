/*
 * Handles the answer to the camera permission request for the scan fragment. A grant stores
 * PERMISSION_NOT_ASKED as false in the fragment's preferences store and prepares the
 * QRCodeScanFragment animation. A denial shows a warning dialog. Its positive button opens the app
 * settings through OpenSettingsClickListener, and its negative button cancels through
 * ScanCancelClickListener.
 */
package app.qrcode.scan;

import android.app.Dialog;
import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import animation.AnimationsManager;
import f.a.a.wallet.prefs.PreferencesStore;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Camera permission request result callback
 *
 * @param fragment fragment that requested the permission
 */
public final class CameraPermissionCallback implements ActivityResultCallback<Boolean> {
    public final QRCodeScanFragment fragment;

    @Override
    public final void onActivityResult(Boolean isGranted) {
        // The Boolean is unboxed here, so the launcher must deliver a non-null result.
        if (isGranted) {
            ((PreferencesStore) fragment.preferences.getValue()).putPreference("PERMISSION_NOT_ASKED", Boolean.FALSE);
            // With the permission granted, the scan animation can be loaded for the fragment right
            // away.
            AnimationsManager.getInstance().prepareAnimation("QRCodeScanFragment", fragment);
        } else {
            // The warning dialog is built once and cached in permissionDialog, so later denials reuse
            // it. With no context it stays null and is built on the next denial.
            if (fragment.permissionDialog == null) {
                Context context = fragment.getContext();
                AlertDialog dialog;
                if (context == null) {
                    dialog = null;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.common_warning);
                    builder.setMessage(R.string.camera_permission_explain);
                    builder.setPositiveButton(R.string.common_settings, new OpenSettingsClickListener(fragment));
                    builder.setNegativeButton(android.R.string.cancel, new ScanCancelClickListener(fragment));
                    dialog = builder.create();
                }
                fragment.permissionDialog = dialog;
            }
            Dialog dialog = fragment.permissionDialog;
            // The isShowing check means repeated denials do not call show again on a dialog that
            // is already on screen.
            if (dialog != null && !dialog.isShowing()) {
                Dialog shownDialog = fragment.permissionDialog;
                if (shownDialog != null) {
                    shownDialog.show();
                }
            }
        }
    }

    public CameraPermissionCallback(QRCodeScanFragment fragment) {
        this.fragment = fragment;
    }
}
