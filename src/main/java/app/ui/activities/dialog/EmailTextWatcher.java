/*
 * Validates an email field on every text change and switches a dialog's positive button between
 * active and inactive. A valid address clears the layout's error, colors the button blue and
 * attaches a listener that runs the supplied function on the dialog. Blank or malformed text shows
 * an error, greys the button and removes its listener, so taps then do nothing.
 */
package app.ui.activities.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.functions.Function1;

import java.util.regex.Pattern;

public final class EmailTextWatcher implements TextWatcher {
   public final AlertDialog dialog;

   public final TextInputLayout inputLayout;

   public final Function1 onValidClick;

   public final SessionDialogFragment fragment;

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // A null text is treated as empty, which falls into the required-field error branch.
      if (text == null) {
         text = "";
      }

      if (!kotlin.text.StringsKt.isBlank(text) && Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*$").matcher(text).matches()) {
         TextInputLayout layout = this.inputLayout;
         // With no input layout only the error text is skipped; the button is still updated.
         if (layout != null) {
            layout.setError((CharSequence)null);
         }

         Button positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
         positiveButton.setTextColor(this.fragment.getResources().getColor(R.color.esante_blue, null));
         // A new adapter replaces the previous listener on each valid change, so only one action
         // is attached at a time.
         positiveButton.setOnClickListener(new ClickListenerAdapter(this.onValidClick, this.dialog));
      } else {
         TextInputLayout layout = this.inputLayout;
         if (layout != null) {
            Fragment errorSource;
            int errorResId;
            // The message is picked by the same isBlank test as the success branch: common_required
            // when it holds, common_email_error otherwise.
            if (kotlin.text.StringsKt.isBlank(text)) {
               errorSource = this.fragment;
               errorResId = R.string.common_required;
            } else {
               errorSource = this.fragment;
               errorResId = R.string.common_email_error;
            }

            layout.setError(errorSource.getString(errorResId));
         }

         // Grey color plus a null listener keep the dialog from sending until the text is valid
         // again.
         this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.fragment.getResources().getColor(R.color.grey_light, null));
         this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(null);
      }
   }

   public EmailTextWatcher(TextInputLayout inputLayout, SessionDialogFragment fragment, AlertDialog dialog, Function1 onValidClick) {
      this.inputLayout = inputLayout;
      this.fragment = fragment;
      this.dialog = dialog;
      this.onValidClick = onValidClick;
   }
}
