package app.activation.ui.channel;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that shows the string resource messageId as a toast on the context from getActivity(). Nothing
 * is shown when getActivity() returns null.
 */
public final class ToastRunnable implements Runnable {
    public final ChannelSelectionFragment fragment;

    public final int messageId;

    public ToastRunnable(ChannelSelectionFragment fragment, int message) {
        this.fragment = fragment;
        this.messageId = message;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        int messageId = this.messageId;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
        }
    }
}
