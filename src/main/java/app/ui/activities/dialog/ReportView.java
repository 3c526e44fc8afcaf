/*
 * View a presenter can close or fill with one session.
 */
package app.ui.activities.dialog;

import app.history.session.model.Session;
import app.ui.callback.ValueCallback;

public interface ReportView extends ValueCallback {

	void close();

	void bindSession(Session session);
}
