package app.activation.ui.channel;

import android.widget.Toast;

import b.p.c.m_2;
import b.p.c.r;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that shows the string resource messageId as a toast on the context from O0(). Nothing
 * is shown when O0() returns null.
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
        m_2 fragment = this.fragment;
        int messageId = this.messageId;
        int defaultState = ChannelSelectionFragment.DEFAULT_STATE;
        Intrinsics.e(fragment, "this$0");
        r activity = fragment.O0();
        if (activity != null) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, messageId, 0).show();
        }
    }
}
