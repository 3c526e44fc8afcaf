/*
 * Click handler that cancels the owning fragment's pending challenge at once. There is no
 * confirmation dialog, and challengeType is left unchanged, unlike the block path through
 * WarningClickListener and BlockConfirmListener.
 */
package app.ui.challenge;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final /* synthetic */ PasswordChallengeFragment fragment;

    public CancelClickListener(PasswordChallengeFragment passwordChallengeFragment) {
        this.fragment = passwordChallengeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordChallengeFragment passwordChallengeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(passwordChallengeFragment, "this$0");
        passwordChallengeFragment.cancelPending();
    }
}
