/*
 * Base for settings screens that ask for confirmation before a wallet reset or a new card. Each
 * confirmation dialog is built on first use, cached in a field and reused. Its confirm button
 * hands a RequestType to the PIN presenter when that presenter is a KeyUsageCallback, as
 * RevocationPresenter is, and that presenter goes on to PIN entry. onVisibilityChanged and
 * onDeletionComplete report progress and the end of deletion by posting EventBus events and
 * queueing a success message. onDestroy dismisses any cached dialog and clears the entered
 * password.
 */
package app.wallet.settings.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import f.a.a.a.m.dialog.ActivityDialog;
import f.a.a.a.m.dialog.DialogState;
import f.a.a.a.m.pin.PinState;
import app.ui.base.ActivityCallbackWrapper;
import app.quabebex.PinBaseFragment;

import androidx.appcompat.app.AlertDialog;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractSettingsDialogFragment extends PinBaseFragment implements SettingsDialogView {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each field stays null until its dialog is first built with the fragment's context, and
     * onDestroy dismisses whichever exist.
     */
    public AlertDialog newCardDialog;
    public AlertDialog deleteDialog;

    @Override
    public void showDeleteDialog() {
        // The dialog is built only on the first call. Without a context the field stays null,
        // nothing is shown, and the next call tries again.
        if (deleteDialog == null) {
            Context context = getContext();
            if (context == null) {
                deleteDialog = null;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                // The dialog is not cancelable
                builder.setCancelable(false);
                builder.setTitle(R.string.common_confirmation_title);
                builder.setMessage(R.string.settings_delete_confirmation_message);
                builder.setPositiveButton(R.string.common_cancel, null);
                // The button labelled confirm passes RESET_WALLET through
                // ResetWalletConfirmListener. The cancel-labelled button has no listener, so it
                // only closes the dialog.
                builder.setNegativeButton(R.string.common_confirm, new ResetWalletConfirmListener(this));
                deleteDialog = builder.create();
            }

            Window window = deleteDialog == null ? null : deleteDialog.getWindow();
            if (window != null) {
                Window.Callback callback = window.getCallback();
                Intrinsics.checkNotNullExpressionValue(callback, "window.callback");
                // The original window callback is kept inside the wrapper together with the host
                // activity. requireActivity throws IllegalStateException if the fragment is not
                // attached.
                window.setCallback(new ActivityCallbackWrapper(callback, requireActivity()));
            }

            // Whichever button closes the dialog, the dismissal is reported to the host activity
            // as a user interaction.
            if (deleteDialog != null) deleteDialog.setOnDismissListener(new DeleteDialogDismissListener(this));
        }

        // Check the nullability of the dialog to avoid it being shown more than once
        if (deleteDialog != null && !deleteDialog.isShowing()) {
            if (deleteDialog != null) deleteDialog.show();
        }
    }

    /**
     * Show the new card confirmation dialog.
     */
    @Override
    public void showNewCardDialog() {
        // Built with the same lazy steps as showDeleteDialog, so a missing context leaves the
        // field null and a later call retries.
        if (newCardDialog == null) {
            Context context = getContext();

            if (context == null) {
                newCardDialog = null;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                // The dialog is not cancelable
                builder.setCancelable(false);
                builder.setTitle(R.string.common_confirmation_title);
                builder.setMessage(R.string.new_card_confirmation_message);
                // Here the positive button confirms and passes NEWCARD through
                // NewCardConfirmListener. The platform cancel string labels a button with no
                // listener.
                builder.setPositiveButton(R.string.common_confirm, new NewCardConfirmListener(this));
                builder.setNegativeButton(android.R.string.cancel, null);
                newCardDialog = builder.create();
            }

            if (newCardDialog != null) {
                newCardDialog.setOnDismissListener(new NewCardDialogDismissListener(this));
            }
            Window window = newCardDialog == null ? null : newCardDialog.getWindow();
            if (window != null) {
                Window.Callback callback = window.getCallback();
                Intrinsics.checkNotNullExpressionValue(callback, "window.callback");
                window.setCallback(new ActivityCallbackWrapper(callback, requireActivity()));
            }
        }

        // Check the nullability of the dialog to avoid it being shown more than once
        if (newCardDialog != null && !newCardDialog.isShowing()) {
            if (newCardDialog != null) {
                newCardDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cached dialogs are dismissed before teardown, then the entered password is cleared and
        // only then is super.onDestroy called.
        if (newCardDialog != null) {
            newCardDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        clearPassword();
        super.onDestroy();
    }

    /**
     * Called by the presenter to show/hide a progress screen while
     * managing the waiting over an asynchronous task.
     *
     * @param visible <code>true</code> to show the progress screen, <code>false</code> to hide it
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        Intrinsics.stringPlus("show progress bar ", visible);
        // The event is posted even when getActivity returns null. True asks for the progress
        // screen and false removes it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DialogState(getActivity(), visible));
    }

    /**
     * Cancel the pin event
     *
     * @param cancelPinEvent the pin event
     */
    @Subscribe
    public final void onCancelPinEvent(PinState cancelPinEvent) {
        // Runs only while this fragment is registered on an EventBus that posts PinState. A
        // cancelled PIN entry discards the password entered so far.
        Intrinsics.checkNotNullParameter(cancelPinEvent, "cancelPinEvent");
        clearPassword();
    }

    /**
     * The deletion is complete. Notify the settings view to show a success message.
     */
    @Override
    public void onDeletionComplete() {
        // The password is cleared first. The ActivityDialog event is posted even with a null
        // activity, while the success message is queued only when an activity exists.
        clearPassword();
        Activity activity = getActivity();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityDialog(activity));
        if (activity != null) {
            activity.runOnUiThread(new ShowDeletionSuccessRunnable(this));
        }
    }
}
