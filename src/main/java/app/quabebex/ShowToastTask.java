package app.quabebex;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

/**
 * Shows message for the fragment when run. The message must be non-null.
 */
public final class ShowToastTask implements Runnable {
    public final PinBaseFragment fragment;
    public final String message;

    public ShowToastTask(PinBaseFragment fragment, String str) {
        this.fragment = fragment;
        this.message = str;
    }

    @Override
    public final void run() {
        PinBaseFragment fragment = this.fragment;
        String message = this.message;
        PinBaseFragment fragment2 = fragment;
        int i = PinBaseFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Views.toast(fragment2, message);
    }
}
