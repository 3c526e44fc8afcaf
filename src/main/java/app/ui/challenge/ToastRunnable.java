package app.ui.challenge;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a short toast on the given activity; as a Runnable it can be posted to the UI thread.
 */
public final class ToastRunnable implements Runnable {
    public final /* synthetic */ FragmentActivity activity;
    public final /* synthetic */ int messageRes;

    public ToastRunnable(FragmentActivity rVar, int i2) {
        this.activity = rVar;
        this.messageRes = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FragmentActivity rVar = this.activity;
        int i2 = this.messageRes;
        int i3 = PasswordChallengeFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(rVar, "$it");
        Toast.makeText(rVar, i2, Toast.LENGTH_SHORT).show();
    }
}
