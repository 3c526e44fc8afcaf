/*
 * Listener for ShowInfoDialogTask's OK button. It clears the fragment's password, then posts an
 * ActivityDialog built from the fragment's activity on the default EventBus.
 */
package app.quabebex;

import android.content.DialogInterface;

import f.a.a.a.m.dialog.ActivityDialog;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final PinBaseFragment fragment;

    public LogoutClickListener(PinBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PinBaseFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.clearPassword();
        // requireActivity throws IllegalStateException if the fragment is detached when the button
        // is pressed.
        EventBus.getDefault().post(new ActivityDialog(fragment.requireActivity()));
    }
}
