package app.quabebex;

import b.c.c.AlertDialog;

import b.p.c.FragmentActivity;

import fr.obrilio.esante.wallet.ciba.R;

import h.v.c.Intrinsics;

/**
 * Information alert whose OK button clears the password and posts an ActivityDialog event.
 */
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
        int i2 = PinBaseFragment.INITIAL_STATE;
        Intrinsics.e(fragment, "this$0");
        FragmentActivity activity = fragment.O0();
        // Nothing is shown when O0() returns null.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity,  R.style.AlertDialogTheme);
            builder.h(R.string.common_information);
            builder.c(i);
            builder.g(R.string.common_ok, new LogoutClickListener(fragment));
            builder.b(false);
            builder.i();
        }
    }
}
