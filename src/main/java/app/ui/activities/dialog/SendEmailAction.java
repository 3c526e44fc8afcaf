/*
 * Kotlin one-argument function run when the user confirms the email report. It sends the report
 * for its session with the user's secret token and the email field's text, then dismisses the
 * dialog it receives. The text is read at call time, so edits made after construction are
 * included. Without a presenter nothing is sent, but the dialog still closes.
 */
package app.ui.activities.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import app.auth.model.UserDataStore;
import app.history.session.model.Session;
import health.wallet.mobile.app.ui.history.activity.detail.session.mapper.SessionMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendEmailAction extends Lambda implements Function1 {

	public final Session uiSession;

	public final SessionDialogFragment fragment;

	public final EditText emailInput;

	@Override
	public Object invoke(Object dialogObject) {
		DialogInterface dialog = (DialogInterface)dialogObject;
		Intrinsics.checkNotNullParameter(dialog, "dialog");
		SessionDialogFragment fragment = this.fragment;
		ReportPresenter callbacks = fragment.callbacks;
		if (callbacks != null) {
			Context context = fragment.requireContext();
			Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
			String secretToken = UserDataStore.getSecretToken(context);
			app.auth.model.Session session = SessionMapper.toSession(this.uiSession);
			callbacks.sendReport(secretToken, session, this.emailInput.getText().toString());
		}

		dialog.dismiss();
		return Unit.INSTANCE;
	}

	public SendEmailAction(SessionDialogFragment fragment, Session uiSession, EditText emailInput) {
		// super(1) declares the lambda's arity of one argument.
		super(1);
		this.fragment = fragment;
		this.uiSession = uiSession;
		this.emailInput = emailInput;
	}
}
