package app.activities.logout;

import android.content.DialogInterface;

import app.auth.session.SessionTimeoutManager;

/**
 * L'écouteur qui clique sur le bouton annuler de la popin de déconnexion générale.
 * cet action redémarre le compteur de la session.
 */
public final class CancelLogoutListener implements DialogInterface.OnClickListener {
    public final SessionsFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Cancelling only restarts the session timeout; no request is sent and the list stays as
        // it is.
        SessionsFragment fragment = this.fragment;
        ((SessionTimeoutManager) fragment.sessionManager.getValue()).restartTimeout();
    }

    public CancelLogoutListener(SessionsFragment fragment) {
        this.fragment = fragment;
    }
}
