/*
 * Presenter contract for the session detail dialog: it exposes its view and starts a logout for
 * one session using a JWT.
 */
package app.ui.session.detail;

import app.auth.model.Session;
import app.ui.activities.dialog.ReportPresenter;

public interface SessionDetailPresenter extends ReportPresenter {
  SessionDetailView getSession();

  void logout(String jwt, Session session);
}
