/*
 * Click listener that sends the trimmed input straight to the presenter's sendCode, which comes
 * from ActivationCodeSender, rather than to submitNatId. The blank-input check and the contact
 * lookup in AskActivationPresenterImpl are therefore not part of this path. Nothing happens when
 * the fragment has no context or no presenter.
 */
package app.activation.ask;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.activation.api.ActivationCodeSender;
import app.ui.binding.ActivationFormBinding;

public final class SubmitClickListener implements View.OnClickListener {
    public final AskActivationFragment fragment;

    public SubmitClickListener(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        AskActivationFragment askActivationFragment = this.fragment;
        Context context = askActivationFragment.getContext();
        if (context != null) {
            ActivationCodeSender activationCodeSender = askActivationFragment.presenter;
            if (activationCodeSender != null) {
                ActivationFormBinding activationFormBinding = askActivationFragment.binding;
                Editable editable = null;
                if (activationFormBinding != null) {
                    TextInputEditText natIdInput = activationFormBinding.searchInput;
                    if (natIdInput != null) {
                        editable = natIdInput.getText();
                    }
                }
                // Only outer whitespace is stripped, so " A1 B2 " is sent as "A1 B2".
                activationCodeSender.sendCode(kotlin.text.StringsKt.trim(String.valueOf(editable)).toString(), context);
            }
        }
    }
}
