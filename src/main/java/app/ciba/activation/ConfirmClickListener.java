/*
 * Dialog button listener that asks the fragment's presenter, fetched at click time, to resend the
 * code, and does nothing while there is no presenter.
 */
package app.ciba.activation;

import android.content.DialogInterface;

/**
 * Listener that resends the code when the dialog button is clicked.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final BaseConfirmDialogFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        ActivationView presenter = fragment.getPresenter();
        if (presenter != null) {
            presenter.onResend();
        }
    }

    public ConfirmClickListener(BaseConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }
}
