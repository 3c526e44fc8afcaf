/*
 * Focus handler for the email field of SearchNatIdFragment that sets or clears the error on the
 * field's TextInputLayout. When the field gains focus, the error is cleared. When it loses focus,
 * the email error is shown only if the field holds text and the presenter rejects the email. The
 * check uses the email last given to the presenter through setContact, not the field's text
 * itself.
 */
package app.ui.contact.input;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding.InputFieldBinding;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final SearchNatIdFragment owner;

    public EmailFocusListener(SearchNatIdFragment searchNatIdFragment) {
        this.owner = searchNatIdFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchNatIdFragment fragment = this.owner;
        int position = SearchNatIdFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        InputFieldBinding inputFieldBinding = fragment.binding;
        String error = null;
        TextInputLayout textInputLayout = inputFieldBinding == null ? null : inputFieldBinding.firstLayout;
        if (textInputLayout != null) {
            // The error is only shown once the field has lost focus and holds text
            if (!hasFocus) {
                AppCompatEditText firstInput = inputFieldBinding == null ? null : inputFieldBinding.firstInput;
                // String.valueOf turns a null input or text into "null", whose length is 4, so a
                // missing input counts as non-empty here.
                int length = String.valueOf(firstInput == null ? null : firstInput.getText()).length();
                if (!(length > 0)) {
                    length = 0;
                }
                if (length != 0) {
                    ContactInput contactInput = fragment.presenter;
                    boolean invalid = false;
                    // With no presenter, invalid stays false and no error is shown.
                    if (contactInput != null && !contactInput.isEmailValid()) {
                        invalid = true;
                    }
                    if (invalid) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            error = context.getString(R.string.common_email_error);
                        }
                    }
                }
            }
            // error stays null unless every condition above held, so this call also removes any
            // earlier error.
            textInputLayout.setError(error);
        }
    }
}
