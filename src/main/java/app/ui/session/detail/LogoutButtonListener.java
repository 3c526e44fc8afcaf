/*
 * Handles a tap on the session detail logout button by opening a confirmation alert. The alert's
 * confirm action is a LogoutConfirmListener that holds the same fragment and session, so
 * confirming passes both on. The fragment and session are fixed at construction, and the alert
 * uses the fragment's context, so the fragment must be attached when the button is tapped.
 */
package app.ui.session.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.history.session.model.Session;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutButtonListener implements View.OnClickListener {

      public LogoutButtonListener(SessionDetailFragment fragment, Session uiSession) {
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
        // These checks throw at once if the listener was built with a null fragment or session,
        // before any dialog is created.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($uiSession, "$session");

        Intrinsics.checkNotNullParameter($uiSession, "uiSession");
        // The cancel button gets a null listener, so it only closes the alert; logout can start
        // only from the confirm button.
        AlertDialog dialog = new AlertDialog.Builder(this$0.requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.activity_dialog_logout_title)
            .setMessage(R.string.activity_dialog_logout_message)
            .setPositiveButton(R.string.common_cancel, null)
            .setNegativeButton(R.string.common_confirm, new LogoutConfirmListener(this$0, $uiSession))
            .show();
        // Colours are set after show(), because getButton returns null until the dialog exists. The
        // positive button is cancel and the negative one confirm.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this$0.getResources()
            .getColor(R.color.esante_blue, null));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this$0.getResources()
            .getColor(R.color.esante_red, null));

      }
    }
