/*
 * Asks for confirmation before blocking. It builds a non-cancelable alert dialog in the fragment's
 * context, with a warning title and the block explanation. The negative button, labelled confirm,
 * runs BlockConfirmListener, and the positive button, labelled cancel, only dismisses the dialog.
 */
package app.ui.challenge;

import android.view.View;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class WarningClickListener implements View.OnClickListener {
    public final /* synthetic */ PasswordChallengeFragment owner;

    public WarningClickListener(PasswordChallengeFragment passwordChallengeFragment) {
        this.owner = passwordChallengeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordChallengeFragment passwordChallengeFragment = this.owner;
        Intrinsics.checkNotNullParameter(passwordChallengeFragment, "this$0");
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(passwordChallengeFragment.requireContext(), R.style.AlertDialogTheme);
        // Back presses and touches outside the dialog do not close it, so it can close only
        // through one of its two buttons.
        alertDialogBuilder.setCancelable(false);
        String j1 = passwordChallengeFragment.getString(R.string.common_warning);
        Intrinsics.checkNotNullExpressionValue(j1, "getString(R.string.common_warning)");
        Object[] objArr = {""};
        // The common_warning text is passed through String.format with a single empty-string
        // argument before it is used as the title.
        String format = String.format(j1, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        alertDialogBuilder.setTitle(format);
        alertDialogBuilder.setMessage(R.string.challenge_block_confirmation_explanation);
        // Confirm is attached to the negative button and cancel to the positive one; a null
        // listener makes cancel only dismiss the dialog.
        alertDialogBuilder.setNegativeButton(R.string.common_confirm, new BlockConfirmListener(passwordChallengeFragment));
        alertDialogBuilder.setPositiveButton(R.string.common_cancel, null);
        alertDialogBuilder.show();
    }
}
