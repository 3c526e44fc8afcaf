/*
 * Report presenter; callers pass sendReport a null email when none is entered.
 */
package app.ui.activities.dialog;

import app.auth.model.Session;

public interface ReportPresenter {

	ReportView getSession();

	void sendReport(String userToken, Session session, String email);
}
