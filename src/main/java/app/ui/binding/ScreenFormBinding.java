/*
 * Inflates the OTP validation layout and binds it, including its code include as an
 * EditFormBinding and its header as a HeaderActivationBinding. inflate first builds the nested
 * form from views under the include, then looks up the root's own views and the header. Every
 * lookup goes through find, which throws a NullPointerException naming the first missing id. The
 * binding exposes the hidden input as nameInput, the error text as label, the message text as
 * footerText and the resend button as submitButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class ScreenFormBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditFormBinding form;

    @NonNull
    public final TextView label;

    @NonNull
    public final HeaderActivationBinding content;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Button submitButton;

    /**
     * The background image and the error container are accepted but not stored. Several parameters
     * are TextViews, so the argument order in inflate must match this signature exactly.
     */
    public ScreenFormBinding(@NonNull ConstraintLayout rootView,
        @NonNull EditText nameInput,
        @NonNull ImageView dateImage,
        @NonNull EditFormBinding form,
        @NonNull LinearLayout modificationFormErrorContainer,
        @NonNull TextView modificationFormErrorString1,
        @NonNull HeaderActivationBinding header,
        @NonNull TextView pwdText,
        @NonNull Button submitButton) {
      this.rootView = rootView;
        this.nameInput = nameInput;
        this.form = form;
        this.label = modificationFormErrorString1;
        this.content = header;
        this.footerText = pwdText;
        this.submitButton = submitButton;
    }

    /**
     * Inflates fragment_otp_validation; the six code cells are in its otp_code include.
     */
    @NonNull
    public static ScreenFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // The layout is inflated detached and added afterwards only when asked, so root is always
      // the inflated layout and never parent.
      View root = inflater.inflate(R.layout.fragment_otp_validation, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // The form lookups search only inside the include's view. A view with the same id elsewhere
      // on the screen therefore cannot be picked up.
      View code = find(root, R.id.otp_code);
      // Arguments follow EditFormBinding's constructor: the two containers, the first title, one
      // to three, the second title, then four to six. Because slots share types, a swapped id
      // would still compile. The include itself is cast to ConstraintLayout.
      EditFormBinding form = new EditFormBinding((ConstraintLayout) code, find(code, R.id.otp_code_first_ll),
          find(code, R.id.otp_code_second_ll), find(code, R.id.otp_code_first_title_tv), find(code, R.id.one),
          find(code, R.id.two), find(code, R.id.three), find(code, R.id.otp_code_second_title_tv),
          find(code, R.id.four), find(code, R.id.five), find(code, R.id.six));
      // Arguments are evaluated left to right after the form, so a missing code cell is reported
      // before a missing hidden input or button. The header view is found first and then passed to
      // HeaderActivationBinding.bind.
      return new ScreenFormBinding((ConstraintLayout) root, find(root, R.id.otp_hidden_et),
          find(root, R.id.otp_background_iv), form, find(root, R.id.otp_error_container_ll),
          find(root, R.id.otp_error_tv), HeaderActivationBinding.bind(find(root, R.id.header_activation)),
          find(root, R.id.otp_message_tv), find(root, R.id.otp_resend_btn));
    }

    /**
     * The caller's expected type is inferred for T, so a view of the wrong class throws
     * ClassCastException at the call site rather than inside this method.
     */
    private static <T extends View> T find(View root, int id) {
      T view = root.findViewById(id);
      if (view == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
      }
      return view;
    }
}
