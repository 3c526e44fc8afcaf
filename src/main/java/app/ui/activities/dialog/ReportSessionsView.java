/*
 * View that receives session lists, on top of value and visibility callbacks.
 */
package app.ui.activities.dialog;

import app.history.session.model.Session;
import app.ui.base.VisibilityListener;
import app.ui.callback.ValueCallback;

import java.util.ArrayList;

public interface ReportSessionsView extends ValueCallback, VisibilityListener {

	void setSessions(ArrayList<Session> sessions);
}
