package f.a.a.a.u.g.b0.dialog.pinwallet;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends forgot-password button clicks to the dialog's wallet presenter. Nothing happens until onResume
 * has created that presenter.
 */
public final class PinConfirmClickListener implements View.OnClickListener {
    public final PinWalletDialogFragment fragment;

    public PinConfirmClickListener(PinWalletDialogFragment pinWalletDialogFragment) {
        this.fragment = pinWalletDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PinWalletDialogFragment pinWalletDialogFragment = this.fragment;
        int i = PinWalletDialogFragment.ZERO_FLAG;
        Intrinsics.checkNotNullParameter(pinWalletDialogFragment, "this$0");
        PinWalletPresenter pinWalletPresenter = pinWalletDialogFragment.pinPresenter;
        // pinPresenter is set in onResume, so a click that comes before onResume runs does nothing.
        if (pinWalletPresenter != null) {
            pinWalletPresenter.onPinEntered();
        }
    }
}
