/*
 * Keyboard-action listener that treats the search action on the input field as a submit. It hides
 * the keyboard through the root layout and passes the field's trimmed text to submitNatId.
 */
package app.activation.ask;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ActivationFormBinding;
import app.util.Views;

public final class SubmitOnEditorActionListener implements TextView.OnEditorActionListener {
    public final AskActivationFragment fragment;

    public SubmitOnEditorActionListener(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AskActivationFragment askActivationFragment = this.fragment;
        // Only IME_ACTION_SEARCH is handled. Other actions, such as IME_ACTION_DONE, pass through
        // untouched.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            ActivationFormBinding activationFormBinding = askActivationFragment.binding;
            if (activationFormBinding != null) {
                ConstraintLayout rootLayout = activationFormBinding.rootLayout;
                if (rootLayout != null) {
                    Views.hideKeyboard(rootLayout);
                }
            }
            // Skips the submit when getContext() returns null or no presenter is set.
            Context context = askActivationFragment.getContext();
            if (context != null) {
                AskActivationPresenter askActivationPresenter = askActivationFragment.presenter;
                if (askActivationPresenter != null) {
                    // The text comes from the TextView that fired the event, not from the binding,
                    // so this path works even when the binding's input field is null.
                    askActivationPresenter.submitNatId(kotlin.text.StringsKt.trim(textView.getText().toString()).toString(), context);
                }
            }
        }
        // Returning false, even after a submit, reports the action as not consumed, so the
        // framework may still apply its default handling for it.
        return false;
    }
}
