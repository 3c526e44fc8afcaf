/*
 * Click listener that dismisses the dialog of its owning fragment, as DialogFragment.getDialog
 * returns it; when that is null the click does nothing.
 */
package app.ui.forgotpassword;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment owner;

    public DismissClickListener(ForgotPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The assignment shows ForgotPasswordFragment is a DialogFragment.
        DialogFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
