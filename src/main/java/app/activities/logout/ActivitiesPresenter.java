/*
 * Loads sessions or logs out everywhere with a token, exposing its view.
 */
package app.activities.logout;

public interface ActivitiesPresenter {
    ActivitiesView getView();

    void getSessions(String secretToken);

    void logoutAll(String secretToken);

}
