/*
 * Focus handler for the phone field of SearchNatIdFragment that sets or clears the error on the
 * field's TextInputLayout. When the field gains focus, the error is cleared. When it loses focus,
 * the phone error is shown only if the field holds text and the presenter rejects the number. The
 * presenter checks the phone and region it last stored, not the field's current text, so its
 * result depends on setContact and setRegionCode having been called with that text.
 */
package app.ui.contact.input;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding.InputFieldBinding;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final SearchNatIdFragment owner;

    public PhoneFocusListener(SearchNatIdFragment searchNatIdFragment) {
        this.owner = searchNatIdFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchNatIdFragment fragment = this.owner;
        int position = SearchNatIdFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        InputFieldBinding inputFieldBinding = fragment.binding;
        String error = null;
        TextInputLayout textInputLayout = inputFieldBinding == null ? null : inputFieldBinding.secondLayout;
        if (textInputLayout != null) {
            // The error is only shown once the field has lost focus and holds text
            if (!hasFocus) {
                AppCompatEditText secondInput = inputFieldBinding == null ? null : inputFieldBinding.secondInput;
                // String.valueOf turns a null input or text into "null", whose length is 4, so a
                // missing input counts as non-empty here.
                int length = String.valueOf(secondInput == null ? null : secondInput.getText()).length();
                if (!(length > 0)) {
                    length = 0;
                }
                if (length != 0) {
                    ContactInput contactInput = this$0Presenter(fragment);
                    boolean invalid = false;
                    // With no presenter, invalid stays false and no error is shown.
                    if (contactInput != null && !contactInput.isPhoneValid()) {
                        invalid = true;
                    }
                    if (invalid) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            error = context.getString(R.string.common_phone_error);
                        }
                    }
                }
            }
            // error stays null unless every condition above held, so this call also removes any
            // earlier error.
            textInputLayout.setError(error);
        }
    }

    /**
     * Returns the fragment's presenter field, which may be null.
     */
    private static ContactInput this$0Presenter(SearchNatIdFragment fragment) {
        return fragment.presenter;
    }
}
