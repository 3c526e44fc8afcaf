package app.activities.logout;

import android.content.Context;

import app.api.service.ServiceFactory;
import app.auth.model.Session;

import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;

import java.util.List;

import retrofit2.Callback;

public final class ActivitiesPresenterImpl implements ActivitiesPresenter {
    public final ActivitiesService service;
    public final ActivitiesView view;


    /**
     * Permet d'instancier une nouvelle instance du presenter.
     *
     * @param view la vue
     * @param context le contexte Android
     */
    public ActivitiesPresenterImpl(ActivitiesView view, Context context) {
        this.view = view;
        // One service per presenter; every request below reuses it.
        this.service = (ActivitiesService) ServiceFactory.ActivitiesServiceFactory.INSTANCE.create(context, null, null);
    }

    @Override
    public ActivitiesView getView() {
        return this.view;
    }

    @Override
    public void getSessions(String jwt) {
        // The raw cast bridges List<? extends Session> and List<Session>. Each call gets a
        // fresh callback; a null jwt is sent as "Bearer null".
        this.service.getSessions("Bearer " + jwt).enqueue((Callback<List<Session>>) (Callback) new SessionsCallback(this));
    }

    @Override
    public void logoutAll(String jwt) {
        this.service.logoutAll("Bearer " + jwt).enqueue(new LogoutCallback(this));
    }

}
