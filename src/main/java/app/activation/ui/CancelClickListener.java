/*
 * Click handler for the dialog's cancel button; it closes the dialog it was built with, without
 * confirming.
 */
package app.activation.ui;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AskActivationDialog dialog;

    public CancelClickListener(AskActivationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
