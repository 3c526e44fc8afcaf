/*
 * Adds nothing to ReportView. HistoryDetailDialog implements it, and HistoryReportPresenter takes
 * it as its view.
 */
package app.history.detail.report;

import app.ui.activities.dialog.ReportView;

public interface HistoryReportView extends ReportView {
}
