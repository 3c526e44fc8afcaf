/*
 * Forwards a click to the fragment's ActivationChoiceListener as a help request; the fragment sets
 * it last on the header back button, replacing ActivationChoiceClickListener.
 */
package activation.choice;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SideWaveClickListener implements View.OnClickListener {


    public final ActivationChoiceFragment fragment;

    @Override
    public final void onClick(View p0) {
        ActivationChoiceFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ActivationChoiceListener activationChoiceListener = this$0.actions;
        // While the fragment has no listener, as before its first onResume, nothing happens.
        if (activationChoiceListener == null) {
            return;
        }
        activationChoiceListener.onHelpRequested();
    }


    public SideWaveClickListener(ActivationChoiceFragment activationChoiceFragment) {
        this.fragment = activationChoiceFragment;
    }
}
