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
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme);
        builder.h(R.string.common_confirmation_title);
        builder.c(R.string.forgot_password_confirmation_message);
        builder.g(R.string.common_cancel, null);
        builder.e(R.string.common_confirm, new DialogConfirmListener(fragment));
        builder.i();
    }
}
