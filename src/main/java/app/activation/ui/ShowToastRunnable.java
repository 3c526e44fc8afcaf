/*
 * Runnable that shows a short toast with the given string resource on the fragment's activity. It
 * holds the fragment and message so the toast can run later, and it does nothing if the fragment
 * has no activity by then.
 */
package app.activation.ui;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

public final class ShowToastRunnable implements Runnable {
    public final SearchNatIdResultFragment owner;
    public final int messageRes;

    public ShowToastRunnable(SearchNatIdResultFragment owner, int messageRes) {
        this.owner = owner;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }
    }
}
