/*
 * Shows the notification-activation prompt, building it once and reusing it afterwards. It has
 * three buttons: yes goes to ConfirmClickListener, don't ask anymore goes to DontAskClickListener
 * and later goes to LaterClickListener. Each of these reports to the fragment's presenter.
 */
package app.ui.activities.presenter;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShowNotifDialogRunnable implements Runnable {
    public final HomeFragment fragment;

    public ShowNotifDialogRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // The dialog is cached in the fragment so later runs reuse it. If the context was null,
        // the field stays null and the next run tries to build it again.
        if (this.fragment.dialog == null) {
            HomeFragment homeFragment = this.fragment;
            Context context = homeFragment.getContext();
            AlertDialog alertDialog = null;
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                // Back presses and outside taps do not dismiss it, so the user closes it through
                // one of the buttons.
                builder.setCancelable(false);
                builder.setTitle(R.string.request_notif_activation_title);
                builder.setMessage(R.string.request_notif_activation_message);
                builder.setPositiveButton(R.string.common_yes, new ConfirmClickListener(homeFragment));
                builder.setNegativeButton(R.string.common_dont_ask_anymore, new DontAskClickListener(homeFragment));
                builder.setNeutralButton(R.string.common_later, new LaterClickListener(homeFragment));
                alertDialog = builder.create();
            }
            homeFragment.dialog = alertDialog;
        }
        Dialog dialog = this.fragment.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
