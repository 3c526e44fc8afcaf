package app.settings;

import android.content.DialogInterface;

import app.quabebex.PasswordDialogCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logout all click listener.
 */
public final class LogoutAllClickListener implements DialogInterface.OnClickListener {

    /**
     * Host Fragment.
     */
    public final SettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host Fragment.
     */
    public LogoutAllClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * The pressed button is not checked, so every dialog button wired to this listener asks for
     * the password; the row has set the action and request the container key is fetched for.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final SettingsFragment fragment = this.fragment;
        int code = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            // The LOGOUT branch of onKeyReceived signs the logout with the keystore this password opens.
            presenter.view.showCredentials(null, null, true);
        }
    }
}
