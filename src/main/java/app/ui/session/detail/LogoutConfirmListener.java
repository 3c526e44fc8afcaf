/*
 * Runs when the user confirms logout in the alert. It starts the request only if the fragment's
 * callbacks is a SessionDetailPresenter. It passes the stored secret token and the session
 * converted from its UI model to the auth model. When callbacks is null, as it is before onResume
 * creates the presenter, or is another ReportPresenter, the tap does nothing.
 */
package app.ui.session.detail;

import android.content.Context;
import android.content.DialogInterface;

import app.auth.model.UserDataStore;
import app.ui.activities.dialog.ReportPresenter;
import health.wallet.mobile.app.ui.history.activity.detail.session.mapper.SessionMapper;
import app.history.session.model.Session;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

      public LogoutConfirmListener(SessionDetailFragment fragment, Session uiSession) {
        this.fragment = fragment;
        this.uiSession = uiSession;
      }

      public final Session uiSession;
      public final SessionDetailFragment fragment;

      @Override
      public final void onClick(DialogInterface dialog, int which) {
        int i = SessionDetailFragment.REQUEST_CODE;
        SessionDetailFragment this$0 = fragment;
        Session $uiSession = uiSession;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($uiSession, "$uiSession");

        ReportPresenter callbacks = this$0.callbacks;
        // A safe cast to null is used so that any other presenter type skips logout instead of
        // throwing ClassCastException.
        SessionDetailPresenter presenter = callbacks instanceof SessionDetailPresenter ? (SessionDetailPresenter) callbacks : null;
        if (presenter != null) {
          Context context = this$0.requireContext();
          Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
          // The presenter's API call needs the auth-model Session, so the UI session is converted
          // here.
          presenter.logout(UserDataStore.getSecretToken(context), SessionMapper.toSession($uiSession));
        }

      }
    }
