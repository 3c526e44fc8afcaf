/*
 * Shows or hides the shared loading dialog from LoadingAnimFragment.getInstance() for an activity,
 * as a Runnable that can be posted to run later. With the flag true, it shows the dialog under the
 * tag "BaseActivity" in the activity's support fragment manager, unless the dialog already has a
 * fragment manager. With the flag false, it dismisses the dialog only if it has one. A null
 * instance makes both cases do nothing.
 */
package app.ui.base;

import f.a.a.a.u.g.loading.LoadingAnimFragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedNavigationRunnable implements Runnable {
    public final boolean isAuthenticated;
    public final BaseActivity activity;

    public DelayedNavigationRunnable(boolean z, BaseActivity baseActivity) {
        this.isAuthenticated = z;
        this.activity = baseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.isAuthenticated;
        FragmentActivity fragmentActivity = this.activity;
        Intrinsics.checkNotNullParameter(fragmentActivity, "this$0");
        if (z) {
            Fragment fragment = LoadingAnimFragment.getInstance();
            // show the loading dialog only when it is not already added, nor on its way: show()
            // gives it its manager at once, isAdded() waits for the transaction to run
            if (fragment != null && fragment.getFragmentManager() == null) {
                DialogFragment dialog = LoadingAnimFragment.getInstance();
                if (dialog == null) {
                    return;
                }
                dialog.show(fragmentActivity.getSupportFragmentManager(), "BaseActivity");
                return;
            }
        }
        // The flag-true case also falls through to here when the dialog is already attached; this
        // check keeps that case from dismissing it.
        if (!z) {
            Fragment fragment = LoadingAnimFragment.getInstance();
            if (fragment != null && fragment.getFragmentManager() != null) {
                DialogFragment dialog = LoadingAnimFragment.getInstance();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
