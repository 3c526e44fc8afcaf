/*
 * Turns the loading flag into the fragment's progress visibility, and null is treated as not
 * loading.
 */
package app.ui.challenge.multifactor;

import androidx.lifecycle.Observer;

/**
 * The {@link Observer} for the loading state.
 */
public final class ProgressObserver implements Observer<Boolean> {
    public final MultiFactorFragment fragment;

    @Override
    public final void onChanged(Boolean loading) {
        fragment.onVisibilityChanged(Boolean.TRUE.equals(loading));
    }

    public ProgressObserver(MultiFactorFragment fragment) {
        this.fragment = fragment;
    }
}
