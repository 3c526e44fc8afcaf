/*
 * Dialog button listener that cancels the activation through the fragment's presenter, fetched at
 * click time, and does nothing while the fragment has no presenter.
 */
package app.ciba.activation;

import android.content.DialogInterface;

/**
 * Listener that cancels the activation when the dialog button is clicked.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final BaseConfirmDialogFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        ActivationView presenter = fragment.getPresenter();
        if (presenter != null) {
            presenter.onCancel();
        }
    }

    public CancelClickListener(BaseConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }
}
