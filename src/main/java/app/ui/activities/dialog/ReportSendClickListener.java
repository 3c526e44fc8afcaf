/*
 * Dialog button handler that sends a session report without an email. It maps the stored UI
 * session to the auth session model, reads the user's secret token from UserDataStore and hands
 * both to the fragment's presenter with a null email. Nothing is sent when the fragment has no
 * presenter.
 */
package app.ui.activities.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.auth.model.UserDataStore;
import app.history.session.model.Session;
import health.wallet.mobile.app.ui.history.activity.detail.session.mapper.SessionMapper;

import kotlin.jvm.internal.Intrinsics;

public final class ReportSendClickListener implements DialogInterface.OnClickListener {
   public final SessionDialogFragment fragment;
   public final Session uiSession;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SessionDialogFragment fragment = this.fragment;
      Session session = this.uiSession;
      int defaultFlags = SessionDialogFragment.DEFAULT_FLAGS;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(session, "$uiSession");
      ReportPresenter callbacks = fragment.callbacks;
      if (callbacks != null) {
         // requireContext throws when the fragment is detached, so this must run while the
         // fragment is still attached.
         Context context = fragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
         callbacks.sendReport(UserDataStore.getSecretToken(context), SessionMapper.toSession(session), null);
      }

   }

   public ReportSendClickListener(SessionDialogFragment fragment, Session uiSession) {
      this.fragment = fragment;
      this.uiSession = uiSession;
   }
}
