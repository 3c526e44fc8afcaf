/*
 * Runnable that shows an information alert with the given message resource. Its OK button is wired
 * to LogoutClickListener, so confirming clears the password and posts an ActivityDialog event.
 */
package app.quabebex;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShowInfoDialogTask implements Runnable {
    public final PinBaseFragment fragment;
    public final int messageRes;

    public ShowInfoDialogTask(PinBaseFragment fragment, int i) {
        this.fragment = fragment;
        this.messageRes = i;
    }

    @Override
    public final void run() {
        PinBaseFragment fragment = this.fragment;
        int i = this.messageRes;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        // Nothing is shown when getActivity() returns null.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity,  R.style.AlertDialogTheme);
            builder.setTitle(R.string.common_information);
            builder.setMessage(i);
            builder.setPositiveButton(R.string.common_ok, new LogoutClickListener(fragment));
            // With cancelling turned off, the OK button is the only way for the user to close the
            // dialog, so LogoutClickListener runs whenever the user closes it.
            builder.setCancelable(false);
            builder.show();
        }
    }
}
