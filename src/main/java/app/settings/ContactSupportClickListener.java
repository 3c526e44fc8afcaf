/*
 * Starts a plain-text send intent addressed to the support mailbox from the settings screen, using
 * the pin presenter's Context. If the start fails, the error goes to the presenter's view as a
 * dialog message instead.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fr.obrilio.esante.wallet.ciba.R;

import app.quabebex.PasswordDialogCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contact support click listener.
 */
public final class ContactSupportClickListener implements View.OnClickListener {

    /**
     * Host Fragment.
     */
    public final SettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment  Host Fragment.
     */
    public ContactSupportClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final SettingsFragment fragment = this.fragment;
        int code = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        // Without a SettingsPresenterImpl, the tap does nothing and reports no error.
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            try {
                final Context context = presenter.getContext();
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ACTION_SEND with text/plain matches any app that accepts shared text, not only
                // mail apps. EXTRA_EMAIL must be a String array of recipients.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@helpdesk.example" });
                context.startActivity(intent);
            } catch (Exception e) {
                // Any exception from building or starting the intent, including
                // ActivityNotFoundException when nothing can handle it, shows the no-mail-app
                // message.
                presenter.view.onValueChanged(R.string.common_error, R.string.settings_contact_support_no_mail_app, null);
            }
        }
    }
}
