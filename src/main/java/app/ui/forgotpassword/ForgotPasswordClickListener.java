/*
 * Click listener that asks the user to confirm a password reset in an AlertDialog; only the button
 * labelled common_confirm, set as the negative button, runs DialogConfirmListener, while the
 * common_cancel button has no listener and just closes the dialog.
 */
package app.ui.forgotpassword;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment owner;

    public ForgotPasswordClickListener(ForgotPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ForgotPasswordFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireContext throws if the fragment is not attached to a context.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.common_confirmation_title);
        builder.setMessage(R.string.forgot_password_confirmation_message);
        builder.setPositiveButton(R.string.common_cancel, null);
        builder.setNegativeButton(R.string.common_confirm, new DialogConfirmListener(fragment));
        builder.show();
    }
}
