/*
 * Dialog button listener that clears the fragment's password when pressed; ShowAlertDialogTask
 * attaches it to its OK button.
 */
package app.quabebex;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final PinBaseFragment fragment;

    public DialogDismissListener(PinBaseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PinBaseFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The button index is not checked, so any button given this listener clears the password.
        fragment.clearPassword();
    }
}
