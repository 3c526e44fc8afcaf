/*
 * Negative-button handler of the notification prompt. It reports onResult(false, true), so the
 * second flag, dontAskAgain, is set.
 */
package app.ui.activities.presenter;

import android.content.DialogInterface;

import app.quabebex.PasswordDialogCallback;
import app.quabebex.PinBaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DontAskClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public DontAskClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The fragment is read through its PinBaseFragment type, through which pinPresenter is
        // reached.
        PinBaseFragment pinBaseFragment = this.fragment;
        Intrinsics.checkNotNullParameter(pinBaseFragment, "this$0");
        PasswordDialogCallback passwordDialogCallback = pinBaseFragment.pinPresenter;
        ActivationCallback activationCallback;
        // A presenter that is not an ActivationCallback gets no result, and the click has no
        // effect.
        if (passwordDialogCallback instanceof ActivationCallback) {
            activationCallback = (ActivationCallback) passwordDialogCallback;
        } else {
            activationCallback = null;
        }
        if (activationCallback != null) {
            activationCallback.onResult(false, true);
        }
    }
}
