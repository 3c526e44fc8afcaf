/*
 * Click listener for the confirm button of the forgot-password confirmation: it closes the clicked
 * dialog, then the fragment's forgotPasswordDialog, then calls deactivate on the fragment's
 * presenter, which in LostPasswordPresenter sends the request. Null fields are skipped.
 */
package app.ui.forgotpassword;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final ForgotPasswordFragment owner;

    public DialogConfirmListener(ForgotPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ForgotPasswordFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        paramDialogInterface.dismiss();
        paramDialogInterface.dismiss();
        AppCompatDialog dialog = fragment.forgotPasswordDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Deactivatable presenter = fragment.presenter;
        if (presenter != null) {
            presenter.deactivate();
        }
    }
}
