/*
 * Handles the confirm button of the block dialog that WarningClickListener builds. It marks the
 * owning fragment's challenge as a block notification, then cancels the pending challenge through
 * that fragment.
 */
package app.ui.challenge;

import android.content.DialogInterface;

import app.challenge.ChallengeStep;

import kotlin.jvm.internal.Intrinsics;

public final class BlockConfirmListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ PasswordChallengeFragment fragment;

    public BlockConfirmListener(PasswordChallengeFragment passwordChallengeFragment) {
        this.fragment = passwordChallengeFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        PasswordChallengeFragment passwordChallengeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(passwordChallengeFragment, "this$0");
        // The step is set first, so by the time cancelPending() runs, challengeType already holds
        // BLOCK_NOTIFICATION instead of its previous value.
        passwordChallengeFragment.challengeType = ChallengeStep.BLOCK_NOTIFICATION;
        passwordChallengeFragment.cancelPending();
    }
}
