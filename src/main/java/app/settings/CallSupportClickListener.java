/*
 * Opens the phone dialer prefilled with the support number when the settings row is tapped. A
 * Context comes from the fragment's pin presenter, and the tap is ignored unless that presenter is
 * a SettingsPresenterImpl. On a device with no dialer, nothing happens.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.quabebex.PasswordDialogCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Call support click listener.
 */
public final class CallSupportClickListener implements View.OnClickListener {

    /**
     * Host Fragment.
     */
    public final SettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host Fragment.
     */
    public CallSupportClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final SettingsFragment fragment = this.fragment;
        int code = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        // A null presenter or one of another type ends the click here without any feedback.
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            final Context context = presenter.getContext();
            // ACTION_DIAL only fills in the number, and the user still places the call, so no call
            // permission is required.
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0123456789"));
            // The new-task flag lets the start succeed even when the presenter's context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // No app can handle the dial intent on this device.
            }
        }
    }
}
