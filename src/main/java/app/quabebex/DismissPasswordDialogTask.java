/*
 * Runnable that closes the fragment's current pin dialog and forgets it, logging instead of
 * throwing when the dismissal fails.
 */
package app.quabebex;

import android.util.Log;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DismissPasswordDialogTask implements Runnable {
    public final PinBaseFragment fragment;

    public DismissPasswordDialogTask(PinBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PinBaseFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        try {
            DialogFragment dialogFragment = fragment.pinView;
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
            // This reset sits inside the try, so it is skipped when dismiss throws
            // IllegalStateException, and pinView then keeps the old dialog.
            fragment.pinView = null;
        } catch (IllegalStateException e) {
            Log.e("QuabeBexF", "catch dismiss password error", e);
        }
    }
}
