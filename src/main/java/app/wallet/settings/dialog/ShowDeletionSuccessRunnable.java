/*
 * Runs after a successful deletion. It loads the localized deletion success text and posts a
 * ShowToastTask carrying it on the UI thread of the fragment's activity.
 */
package app.wallet.settings.dialog;

import android.content.Context;

import app.quabebex.ShowToastTask;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShowDeletionSuccessRunnable implements Runnable {
    public final AbstractSettingsDialogFragment fragment;

    public ShowDeletionSuccessRunnable(AbstractSettingsDialogFragment abstractSettingsDialogFragment) {
        this.fragment = abstractSettingsDialogFragment;
    }

    @Override
    public final void run() {
        AbstractSettingsDialogFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        // A detached fragment has no context, so no message is shown.
        if (context != null) {
            String message = context.getString(R.string.settings_deletion_success_alert_description);
            if (message != null) {
                Intrinsics.checkNotNullParameter(message, "message");
                // requireActivity throws IllegalStateException if the activity is gone by now.
                // runOnUiThread runs the task at once when already on the UI thread and queues it
                // otherwise.
                fragment.requireActivity().runOnUiThread(new ShowToastTask(fragment, message));
            }
        }
    }
}
