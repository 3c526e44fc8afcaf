package app.quabebex;

import f.a.a.a.u.g.b0.dialog.pinwallet.PinWalletDialogFragment;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

/**
 * Shows message for the fragment when run: in the open pin dialog, which starts the entry again,
 * else as a toast. The message must be non-null.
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
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        PinWalletDialogFragment pinView = fragment2.pinView;
        if (pinView != null) {
            pinView.showErrorMessage(message);
            return;
        }
        Views.toast(fragment2, message);
    }
}
