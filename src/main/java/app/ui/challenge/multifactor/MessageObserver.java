/*
 * Forwards each non-null UiError from the view model to the fragment, which shows its error code
 * and message resource in the activity's error dialog with no action.
 */
package app.ui.challenge.multifactor;

import androidx.lifecycle.Observer;

import f.a.a.a.u.g.error.UiError;

/**
 * The {@link Observer} for {@link UiError}.
 */
public final class MessageObserver implements Observer<UiError> {
    public final MultiFactorFragment fragment;

    @Override
    public final void onChanged(UiError error) {
        if (error != null) {
            fragment.onValueChanged(error.errorCode, error.message, null);
        }
    }

    public MessageObserver(MultiFactorFragment fragment) {
        this.fragment = fragment;
    }
}
