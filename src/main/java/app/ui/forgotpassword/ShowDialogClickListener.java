/*
 * Click listener that shows the owning fragment's forgotPasswordDialog, the same dialog
 * DialogConfirmListener dismisses after confirmation; nothing happens while that field is null.
 */
package app.ui.forgotpassword;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment owner;

    public ShowDialogClickListener(ForgotPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ForgotPasswordFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Dialog dialog = fragment.forgotPasswordDialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
