package app.qrcode.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * open camera permission settings
 *
 * @param fragment view fragment which handle the action
 */
public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final QRCodeScanFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A "package:<name>" URI opens this app's details screen in system settings. The user can
        // grant camera permission there.
        Context context = fragment.getContext();
        // Launching through intentLauncher routes the returned result back to the fragment. The
        // null argument means no launch options.
        fragment.intentLauncher.launch(
                new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context == null ? null : context.getPackageName(), null)
                ),
                null
        );
    }

    public OpenSettingsClickListener(QRCodeScanFragment fragment) {
        this.fragment = fragment;
    }
}
