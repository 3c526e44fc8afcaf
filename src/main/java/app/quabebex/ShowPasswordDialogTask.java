/*
 * Runnable that replaces the fragment's pin dialog with a new PinWalletDialogFragment carrying a
 * title, a description and a cancel flag. It dismisses any dialog in pinView and builds the new
 * one with its arguments. It then stores the new dialog in pinView and shows it through the
 * activity's support fragment manager under the tag QuabeBexF, where other tasks later reach it.
 */
package app.quabebex;

import android.app.Dialog;
import android.os.Bundle;

import f.a.a.a.u.g.b0.dialog.pinwallet.PinWalletDialogFragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public final class ShowPasswordDialogTask implements Runnable {
    public final PinBaseFragment fragment;
    public final String title;
    public final String description;
    public final boolean cancelable;

    public ShowPasswordDialogTask(PinBaseFragment fragment, String title, String description, boolean cancelable) {
        this.fragment = fragment;
        this.title = title;
        this.description = description;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {

        PinBaseFragment fragment = this.fragment;
        String title = this.title;
        String description = this.description;
        boolean cancelable = this.cancelable;
        PinBaseFragment fragment2 = fragment;
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        DialogFragment previousDialog = fragment2.pinView;
        if (previousDialog != null) {
            // The old dialog is only dismissed here; pinView is overwritten a few steps later, so
            // after this task it refers to the new dialog.
            previousDialog.dismiss();
        }
        PinWalletDialogFragment pinWalletDialogFragment = new PinWalletDialogFragment();
        Bundle bundle = new Bundle();
        // The strings travel to the dialog as fragment arguments under the keys title and
        // description.
        bundle.putString("title", title);
        bundle.putString("description", description);
        pinWalletDialogFragment.setArguments(bundle);
        // The flag is also applied to the dialog when that dialog already exists, so both stay in step.
        pinWalletDialogFragment.setCancelable(cancelable);
        Dialog dialog = pinWalletDialogFragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        // pinView is set before show, so a task that runs right after this one already finds the
        // new dialog.
        fragment2.pinView = pinWalletDialogFragment;
        FragmentActivity activity = fragment2.requireActivity();
        FragmentManager fragmentManager = null;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        Intrinsics.checkNotNull(fragmentManager);
        pinWalletDialogFragment.show(fragmentManager, "QuabeBexF");
    }
}
