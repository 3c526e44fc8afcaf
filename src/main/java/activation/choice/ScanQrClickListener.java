/*
 * Forwards a click to the fragment's current ActivationChoiceListener as a scan request; the
 * fragment attaches it to footerLayout.
 */
package activation.choice;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ScanQrClickListener implements View.OnClickListener {


    public final ActivationChoiceFragment fragment;

    @Override
    public final void onClick(View p0) {
        ActivationChoiceFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ActivationChoiceListener activationChoiceListener = this$0.actions;
        // The listener is read on each click, so one set later in onResume is picked up; while it
        // is null the click is dropped.
        if (activationChoiceListener == null) {
            return;
        }
        activationChoiceListener.onScanRequested();
    }

    public ScanQrClickListener(ActivationChoiceFragment activationChoiceFragment) {
        this.fragment = activationChoiceFragment;
    }
}
