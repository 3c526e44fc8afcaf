/*
 * Each click reuses the dialog and session fixed at construction, so it always acts on the session
 * that was bound when the listener was created.
 */
package app.history.detail.report;

import android.view.View;

import app.ui.activities.dialog.SessionDialogFragment;
import app.history.session.model.Session;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

// Opens the report dialog for the session shown in the history detail dialog.
public final class ReportClickListener implements View.OnClickListener {

    public final HistoryDetailDialog dialog;

    public final Session session;

    public ReportClickListener(HistoryDetailDialog dialog, Session session) {
        this.dialog = dialog;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        SessionDialogFragment sessionDialogFragment = this.dialog;
        Session session = this.session;
        // The non-null checks run on each click rather than in the constructor, so a null passed
        // in only throws once the button is tapped.
        Intrinsics.checkNotNullParameter(sessionDialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(session, "$session");
        // Passes the history-specific title and message string resources to the inherited
        // showReportDialog.
        sessionDialogFragment.showReportDialog(session, R.string.history_dialog_report_title, R.string.history_dialog_report_message);
    }
}
