/*
 * Reloads the session list on a swipe-to-refresh gesture: it reads the stored secret token through
 * the fragment's context and passes it to the presenter's getSessions, whose SessionsCallback
 * delivers the result.
 */
package app.activities.logout;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.model.UserDataStore;

/**
 * Cette méthode rafraichit la liste des sessions dans l'écran
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SessionsFragment fragment;

    @Override
    public final void onRefresh() {
        SessionsFragment fragment = this.fragment;
        ActivitiesPresenter activitiesPresenter = fragment.presenter;
        // When the fragment has no presenter the gesture triggers no request.
        if (activitiesPresenter != null) {
            UserDataStore userDataStore = UserDataStore.instance;
            Context requireContext = fragment.requireContext();
            activitiesPresenter.getSessions(UserDataStore.getSecretToken(requireContext));
        }
    }

    public RefreshListener(SessionsFragment fragment) {
        this.fragment = fragment;
    }
}
