/*
 * Dialog button handler that closes the current dialog and opens a second one asking where to
 * email the report. It inflates the email layout, builds a confirm dialog whose send button runs
 * SendEmailAction, and attaches an EmailTextWatcher that enables or disables that button as the
 * address changes. The field is then prefilled with the stored user email or left empty; because
 * the watcher is attached before setText, that prefill is validated at once and sets the button's
 * first state.
 */
package app.ui.activities.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.auth.model.UserDataStore;
import f.a.a.a.t.e.c.userinfo.UserInfo;
import app.history.session.model.Session;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShowEmailReportListener implements DialogInterface.OnClickListener {
   public final SessionDialogFragment fragment;
   public final Session uiSession;

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      SessionDialogFragment dialogFragment = fragment;
      Session session = uiSession;
      int defaultFlags = SessionDialogFragment.DEFAULT_FLAGS;
      Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
      Intrinsics.checkNotNullParameter(session, "$uiSession");
      // The calling dialog is closed first so only the email dialog remains on screen.
      dialogInterface.dismiss();
      Intrinsics.checkNotNullParameter(session, "uiSession");
      LayoutInflater layoutInflater = dialogFragment.getLayoutInflater();
      // Inflated with no parent, so the layout is attached only through setView.
      View linearLayout = (View)layoutInflater.inflate(R.layout.dialog_activity_email_report, (ViewGroup)null);
      EditText editText = linearLayout.findViewById(R.id.email_report_email_tiet);
      // One SendEmailAction instance is shared by the send listener and the text watcher, so both
      // paths report the same session with the field's current text.
      SendEmailAction sendEmailAction = new SendEmailAction(dialogFragment, session, editText);
      AlertDialog alertDialog = new AlertDialog.Builder(dialogFragment.requireContext(), R.style.AlertDialogTheme).setView(linearLayout).setTitle(R.string.activity_dialog_confirm_title).setNegativeButton(R.string.common_cancel, null).setPositiveButton(R.string.common_send, new SendEmailClickListener((Function1)sendEmailAction)).show();
      // getButton returns the buttons only after show(), so colors are set after it.
      alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(dialogFragment.getResources().getColor(R.color.esante_red, null));
      alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dialogFragment.getResources().getColor(R.color.esante_blue, null));
      TextInputLayout emailInputLayout = linearLayout.findViewById(R.id.email_report_email_til);
      EditText emailEt = linearLayout.findViewById(R.id.email_report_email_tiet);
      if (emailEt != null) {
         emailEt.addTextChangedListener(new EmailTextWatcher(emailInputLayout, dialogFragment, alertDialog, (Function1)sendEmailAction));
      }

      if (editText != null) {
         UserInfo userInfo = UserDataStore.userInfo;
         String email;
         // Missing user info or a missing email yields empty text, which the watcher flags as
         // required and which leaves send disabled.
         if (userInfo == null || (email = userInfo.getEmail()) == null) {
            email = "";
         }
         editText.setText((CharSequence)email);
      }

   }

   public ShowEmailReportListener(SessionDialogFragment fragment, Session uiSession) {
      this.fragment = fragment;
      this.uiSession = uiSession;
   }
}
