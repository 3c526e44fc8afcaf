/*
 * Neutral-button handler of the notification prompt. It reports onResult(false, false), the same
 * result as the confirm handler, but opens nothing afterwards.
 */
package app.ui.activities.presenter;

import android.content.DialogInterface;

import app.quabebex.PasswordDialogCallback;
import app.quabebex.PinBaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LaterClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public LaterClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PinBaseFragment pinBaseFragment = this.fragment;
        Intrinsics.checkNotNullParameter(pinBaseFragment, "this$0");
        PasswordDialogCallback passwordDialogCallback = pinBaseFragment.pinPresenter;
        ActivationCallback activationCallback;
        // If the presenter is not an ActivationCallback the click has no effect. The dialog still
        // closes, since AlertDialog buttons dismiss it.
        if (passwordDialogCallback instanceof ActivationCallback) {
            activationCallback = (ActivationCallback) passwordDialogCallback;
        } else {
            activationCallback = null;
        }
        if (activationCallback != null) {
            activationCallback.onResult(false, false);
        }
    }
}
