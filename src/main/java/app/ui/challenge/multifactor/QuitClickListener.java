/*
 * Starts the view model's quit flow when the quit button is clicked, the same path the fragment's
 * back handling takes.
 */
package app.ui.challenge.multifactor;

import android.view.View;

/**
 * The {@link View.OnClickListener} for quitting.
 */
public final class QuitClickListener implements View.OnClickListener {
    public final MultiFactorFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.getViewModel().quit();
    }

    public QuitClickListener(MultiFactorFragment fragment) {
        this.fragment = fragment;
    }
}
