/*
 * View contract that extends report views with a callback for a successful session logout.
 */
package app.ui.session.detail;

import app.ui.activities.dialog.ReportView;
import app.history.session.model.Session;

public interface SessionDetailView extends ReportView {
  void onLogoutSuccess(Session uiSession);
}
