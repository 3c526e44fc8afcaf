/*
 * Opens a confirmation dialog when the log-out-everywhere button is tapped. Cancel hands off to
 * CancelLogoutListener, which restarts the session timeout; confirm hands off to
 * LogoutAllListener, which starts the global logout with the stored token and also restarts the
 * timeout.
 */
package app.activities.logout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * L'écouteur de l'action click du bouton "deconnexion générale"
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final SessionsFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SessionsFragment fragment = this.fragment;
        // Cancel is bound to the positive slot and confirm to the negative slot, which the button
        // lookups below rely on.
        AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme).setTitle(R.string.session_dialog_logout_title).setMessage(R.string.session_dialog_logout_message).setPositiveButton(R.string.common_cancel, new CancelLogoutListener(fragment)).setNegativeButton(R.string.common_confirm, new LogoutAllListener(fragment)).show();
        // Buttons exist only after show(), so colouring must follow it: cancel blue, confirm red.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Resources resources = fragment.getResources();
        // A null theme resolves the colour without theme attributes.
        button.setTextColor(resources.getColor(R.color.esante_blue, null));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.esante_red, null));
    }

    public LogoutClickListener(SessionsFragment fragment) {
        this.fragment = fragment;
    }
}
