/*
 * Dialog button listener that asks the fragment's presenter, fetched at click time, to revoke the
 * activation, and does nothing while there is no presenter.
 */
package app.ciba.activation;

import android.content.DialogInterface;

/**
 * Listener that revokes the activation when the dialog button is clicked.
 */
public final class RevokeClickListener implements DialogInterface.OnClickListener {
    public final BaseConfirmDialogFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        ActivationView presenter = fragment.getPresenter();
        if (presenter != null) {
            presenter.onRevoke();
        }
    }

    public RevokeClickListener(BaseConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }
}
