/*
 * Submit-button listener that first dismisses the soft keyboard and then passes the trimmed input
 * to the presenter's submitNatId, which validates it and starts the lookup. The keyboard is hidden
 * in two separate attempts: once through InputMethodManager with the input's window token, and
 * once through Views.hideKeyboard on the root layout. Each attempt is skipped on its own when the
 * piece it needs is missing.
 */
package app.activation.ask;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.binding.ActivationFormBinding;
import app.util.Views;

public final class HideKeyboardSubmitOnClick implements View.OnClickListener {
    public final AskActivationFragment fragment;

    public HideKeyboardSubmitOnClick(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        AskActivationFragment askActivationFragment = this.fragment;
        ActivationFormBinding binding = askActivationFragment.binding;
        // The input is null when the binding is gone. It is reused below both for the window token
        // and for the submitted text.
        TextInputEditText natIdInput = binding == null ? null : binding.searchInput;
        Activity activity = askActivationFragment.requireActivity();
        // requireActivity() may return null, and the lookup result is type-checked before the cast, so a
        // missing activity or service only skips hiding.
        Object systemService = activity == null ? null : activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager = null;
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        if (inputMethodManager != null) {
            // A null window token is passed when the input is missing, and the flags value 0
            // requests no extra hiding options.
            inputMethodManager.hideSoftInputFromWindow(natIdInput == null ? null : natIdInput.getWindowToken(), 0);
        }
        ActivationFormBinding binding2 = askActivationFragment.binding;
        if (binding2 != null) {
            ConstraintLayout rootLayout = binding2.rootLayout;
            if (rootLayout != null) {
                Views.hideKeyboard(rootLayout);
            }
        }
        // Nothing is submitted when getContext() returns null or no presenter is set, though the keyboard
        // step above has already run.
        Context context = askActivationFragment.getContext();
        if (context != null) {
            AskActivationPresenter askActivationPresenter = askActivationFragment.presenter;
            if (askActivationPresenter != null) {
                // Outer whitespace is trimmed before submitting, so " 12345 " becomes "12345". An
                // all-space entry becomes empty and is rejected by submitNatId.
                askActivationPresenter.submitNatId(kotlin.text.StringsKt.trim(String.valueOf(natIdInput == null ? null : natIdInput.getText())).toString(), context);
            }
        }
    }
}
