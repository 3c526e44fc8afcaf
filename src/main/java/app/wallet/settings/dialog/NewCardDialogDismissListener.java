/*
 * Dismiss listener for the new card dialog. It passes each dismissal to the host activity as a
 * user interaction, whichever button closed the dialog.
 */
package app.wallet.settings.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class NewCardDialogDismissListener implements DialogInterface.OnDismissListener {
    public final AbstractSettingsDialogFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.getActivity();
        // A detached fragment returns a null activity, and the dismissal is then ignored.
        if (activity != null) activity.onUserInteraction();
    }

    public NewCardDialogDismissListener(AbstractSettingsDialogFragment abstractSettingsDialogFragment) {
        this.fragment = abstractSettingsDialogFragment;
    }
}
