/*
 * Dismiss listener for the reset confirmation dialog. Each dismissal, whichever button caused it,
 * is passed to the host activity as a user interaction, so the activity's onUserInteraction runs.
 */
package app.wallet.settings.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
    public final AbstractSettingsDialogFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so the dismissal is then ignored.
        if (activity != null) activity.onUserInteraction();
    }

    public DeleteDialogDismissListener(AbstractSettingsDialogFragment abstractSettingsDialogFragment) {
        this.fragment = abstractSettingsDialogFragment;
    }
}
