/*
 * Click handler for the dialog's OK button. It forwards the tap to the dialog's confirmListener,
 * read at click time, and does nothing when none is set.
 */
package app.activation.ui;

import android.view.View;

public final class OkClickListener implements View.OnClickListener {
    public final AskActivationDialog dialog;

    public OkClickListener(AskActivationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AskActivationDialog.ConfirmListener confirmListener = dialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
