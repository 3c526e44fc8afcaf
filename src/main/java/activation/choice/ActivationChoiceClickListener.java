/*
 * Forwards a click to the fragment's current ActivationChoiceListener as a help request, reading
 * the listener at click time rather than when the listener object is built.
 */
package activation.choice;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ActivationChoiceClickListener implements View.OnClickListener {

    public final ActivationChoiceFragment fragment;

    @Override
    public final void onClick(View p0) {
        ActivationChoiceFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ActivationChoiceListener activationChoiceListener = this$0.actions;
        // A null listener, as before the fragment's onResume fills it, makes the click a no-op.
        if (activationChoiceListener == null) {
            return;
        }
        activationChoiceListener.onHelpRequested();
    }

    public ActivationChoiceClickListener(ActivationChoiceFragment activationChoiceFragment) {
        this.fragment = activationChoiceFragment;
    }
}
