package app.qrcode.scan;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Ask for camera permission again when the launched activity returns a cancelled result
 *
 * @param fragment fragment that requests the permission
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final QRCodeScanFragment fragment;

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // Only a cancelled result asks for camera permission again. An activity that sets no
        // result also returns RESULT_CANCELED. Other codes are ignored.
        if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
            fragment.requestCameraPermission();
        }
    }

    public ActivityResultHandler(QRCodeScanFragment fragment) {
        this.fragment = fragment;
    }
}
