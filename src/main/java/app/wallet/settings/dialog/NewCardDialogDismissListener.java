package app.wallet.settings.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import h.v.c.j_2;

/**
 * Runs on every dismissal of the new card dialog, after confirm or cancel alike, and reports it to
 * the host activity as user interaction when one exists.
 */
public final class NewCardDialogDismissListener implements DialogInterface.OnDismissListener {
    public final AbstractSettingsDialogFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        j_2.e(fragment, "this$0");
        Activity activity = fragment.O0();
        if (activity != null) activity.onUserInteraction();
    }

    public NewCardDialogDismissListener(AbstractSettingsDialogFragment abstractSettingsDialogFragment) {
        this.fragment = abstractSettingsDialogFragment;
    }
}
