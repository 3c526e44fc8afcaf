/*
 * Shows a short toast with the captured string resource on the captured activity when run. Toast
 * needs a thread with a Looper, so run() must execute on one, such as the main thread.
 */
package app.ui.challenge;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ToastRunnable implements Runnable {
    public final /* synthetic */ FragmentActivity activity;
    public final /* synthetic */ int messageRes;

    public ToastRunnable(FragmentActivity activity, int messageRes) {
        this.activity = activity;
        this.messageRes = messageRes;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(activity, "$it");
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }
}
