/*
 * Runnable that, when run, shows a short toast with a stored string resource in the fragment's
 * activity. Holding the fragment and resource id as fields lets the toast be scheduled anywhere a
 * Runnable is accepted.
 */
package app.activation.ask;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

public final class ShowToastRunnable implements Runnable {
    public final AskActivationFragment fragment;
    /**
     * A string resource id, passed to the resource overload of Toast.makeText, which resolves it
     * against the activity.
     */
    public final int messageRes;

    public ShowToastRunnable(AskActivationFragment askActivationFragment, int i) {
        this.fragment = askActivationFragment;
        this.messageRes = i;
    }

    @Override
    public final void run() {
        AskActivationFragment askActivationFragment = this.fragment;
        int i = this.messageRes;
        FragmentActivity activity = askActivationFragment.requireActivity();
        if (activity != null) {
            Toast.makeText(activity, i, Toast.LENGTH_SHORT).show();
        }
    }
}
