/*
 * Adds loading dismissal and single-session display to the session-report view callbacks.
 */
package app.activities.logout;

import app.history.session.model.Session;
import app.ui.activities.dialog.ReportSessionsView;

public interface ActivitiesView extends ReportSessionsView {
    void hideLoading();

    void showSession(Session session);
}
