/*
 * Handles the reset dialog's confirm button by handing RequestType.RESET_WALLET to the fragment's
 * PIN presenter.
 */
package app.wallet.settings.dialog;

import android.content.DialogInterface;

import app.auth.model.RequestType;
import app.quabebex.PasswordDialogCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ResetWalletConfirmListener implements DialogInterface.OnClickListener {
    public final AbstractSettingsDialogFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PasswordDialogCallback keyCallback = fragment.pinPresenter;
        // The presenter is used only when it also implements KeyUsageCallback, as
        // RevocationPresenter does, which stores the type and shows the PIN prompt. For any other
        // presenter, or for null, the click only closes the dialog.
        KeyUsageCallback keyUsageCallback = keyCallback instanceof KeyUsageCallback ? (KeyUsageCallback) keyCallback : null;
        if (keyUsageCallback != null) {
            keyUsageCallback.selectKeyUsage(RequestType.RESET_WALLET);
        }
    }

    public ResetWalletConfirmListener(AbstractSettingsDialogFragment abstractSettingsDialogFragment) {
        this.fragment = abstractSettingsDialogFragment;
    }
}
