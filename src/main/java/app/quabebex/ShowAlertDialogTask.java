/*
 * Runnable that shows an alert from a title and a message resource id. Its OK button clears the
 * fragment's password through DialogDismissListener.
 */
package app.quabebex;

import androidx.appcompat.app.AlertDialog;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShowAlertDialogTask implements Runnable {
    public final PinBaseFragment fragment;
    public final int titleRes;
    public final int messageRes;

    public ShowAlertDialogTask(PinBaseFragment fragment, int i, int i2) {
        this.fragment = fragment;
        this.titleRes = i;
        this.messageRes = i2;
    }

    @Override
    public final void run() {
        PinBaseFragment fragment = this.fragment;
        int i = this.titleRes;
        int i2 = this.messageRes;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireContext throws if the fragment is detached when the task runs. The dialog stays
        // cancelable, so closing it with the back key skips the OK listener and leaves the
        // password untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(),  R.style.AlertDialogTheme);
        builder.setTitle(i);
        builder.setMessage(i2);
        builder.setPositiveButton(R.string.common_ok, new DialogDismissListener(fragment));
        builder.show();
    }
}
