package app.activities.logout;

import android.content.DialogInterface;

import app.auth.model.UserDataStore;
import app.auth.session.SessionTimeoutManager;

/**
 * Cette méthode est appelée lorsque l'utilisateur clique sur le bouton de validation de la
 * déconnexion de tous les dispositifs, elle lance la déconnexion générale.
 */
public final class LogoutAllListener implements DialogInterface.OnClickListener {
    public final SessionsFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SessionsFragment fragment = this.fragment;
        ActivitiesPresenter activitiesPresenter = fragment.presenter;
        // Without a presenter no logout request is sent, but the session timeout below is still
        // restarted.
        if (activitiesPresenter != null) {
            // The secret token is read at click time, not when the dialog was built.
            activitiesPresenter.logoutAll(UserDataStore.getSecretToken(fragment.requireContext()));
        }
        ((SessionTimeoutManager) fragment.sessionManager.getValue()).restartTimeout();
    }

    public LogoutAllListener(SessionsFragment fragment) {
        this.fragment = fragment;
    }
}
