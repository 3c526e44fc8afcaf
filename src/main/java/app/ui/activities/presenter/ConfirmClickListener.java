/*
 * Positive-button handler of the notification prompt. It reports onResult(false, false) to the
 * fragment's presenter, then opens the system notification settings for the fragment's context.
 */
package app.ui.activities.presenter;

import android.content.Context;
import android.content.DialogInterface;

import app.quabebex.PasswordDialogCallback;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public ConfirmClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        PasswordDialogCallback passwordDialogCallback = this.fragment.pinPresenter;
        // The presenter is typed as the base PasswordDialogCallback, and only an
        // ActivationCallback can take the result. Anything else becomes null, so the click does
        // nothing, not even opening settings.
        if (!(passwordDialogCallback instanceof ActivationCallback)) {
            passwordDialogCallback = null;
        }
        ActivationCallback activationCallback = (ActivationCallback) passwordDialogCallback;
        if (activationCallback != null) {
            activationCallback.onResult(false, false);
            Context context = this.fragment.getContext();
            // getContext is null once the fragment is detached. Settings are then skipped,
            // although the result has already been reported.
            if (context != null) {
                Views.openNotificationSettings(context);
            }
        }
    }
}
