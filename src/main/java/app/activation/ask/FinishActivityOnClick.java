package app.activation.ask;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the whole host activity, not only this fragment.
 */
public final class FinishActivityOnClick implements View.OnClickListener {
    public final AskActivationFragment fragment;

    public FinishActivityOnClick(AskActivationFragment askActivationFragment) {
        this.fragment = askActivationFragment;
    }

    @Override
    public final void onClick(View view) {
        AskActivationFragment askActivationFragment = this.fragment;
        Activity activity = askActivationFragment.O0();
        // A click is a no-op when O0() returns null.
        if (activity != null) {
            activity.finish();
        }
    }
}
