/*
 * Click listener that finishes the fragment's host activity directly, bypassing the presenter.
 * CancelOnClick, by contrast, closes through the presenter and the view, while finish ends the
 * whole activity along with its fragments.
 */
package app.activation.ask;

import android.app.Activity;
import android.view.View;

public final class FinishActivityOnClick implements View.OnClickListener {
    public final AskActivationFragment fragment;

    public FinishActivityOnClick(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        AskActivationFragment askActivationFragment = this.fragment;
        Activity activity = askActivationFragment.requireActivity();
        // A click is a no-op when requireActivity() returns null.
        if (activity != null) {
            activity.finish();
        }
    }
}
