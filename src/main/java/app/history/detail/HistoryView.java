package app.history.detail;

import app.ui.activities.dialog.ReportSessionsView;
import app.ui.callback.IndexCallback;
import app.history.session.model.Session;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * HistoryFragment implements this. applyFilters must run after either the session list or the
 * filters change, since filtering is done on the device.
 */
public interface HistoryView extends ReportSessionsView, IndexCallback {
    /**
     * Update UI sessions collection with current filters.
     */
    void applyFilters();

    /**
     * Update specific UiSession.
     */
    void updateSession(Session uiSession);

    /**
     * Pass the new filters to the view model.
     */
    void onFiltersChanged(HashMap<String, ArrayList<String>> filters);
}
