/*
 * Runnable that, when run, hands its stored integer to the fragment's current pin dialog through
 * showError. It reads pinView at run time, not at construction, so a dialog swapped in between
 * receives the value; with no dialog the value is dropped.
 */
package app.quabebex;

import f.a.a.a.u.g.b0.dialog.pinwallet.PinWalletDialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards an error message to the stored pin dialog.
 */
public final class UpdateProgressTask implements Runnable{
    public final PinBaseFragment fragment;
    public final int progress;

    public UpdateProgressTask(PinBaseFragment fragment, int i) {
        this.fragment = fragment;
        this.progress = i;
    }

    @Override
    public final void run() {
        PinBaseFragment fragment = this.fragment;
        int i = this.progress;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PinWalletDialogFragment pinWalletDialogFragment = fragment.pinView;
        if (pinWalletDialogFragment != null) {
            pinWalletDialogFragment.showError(i);
        }
    }
}
