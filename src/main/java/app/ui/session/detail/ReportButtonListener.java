/*
 * Opens the fragment's report dialog for the displayed session when the report button is tapped,
 * using the title and message resources for sessions. As in the logout listener, the fragment and
 * session are bound at construction.
 */
package app.ui.session.detail;

import android.view.View;

import app.history.session.model.Session;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class ReportButtonListener implements View.OnClickListener {

      public ReportButtonListener(SessionDetailFragment fragment, Session uiSession) {
        this.fragment = fragment;
        this.uiSession = uiSession;
      }

      public final Session uiSession;
      public final SessionDetailFragment fragment;

      @Override
      public final void onClick(View view) {
        int i = SessionDetailFragment.REQUEST_CODE;
        SessionDetailFragment this$0 = fragment;
        Session $uiSession = uiSession;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($uiSession, "$session");

        // The session passed here is the one captured when initViews wired the button.
        this$0.showReportDialog($uiSession, R.string.session_dialog_report_title, R.string.session_dialog_report_message);

      }
    }
