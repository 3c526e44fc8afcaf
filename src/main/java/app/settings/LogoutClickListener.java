/*
 * Begins logout from settings by tagging the presenter with the LOGOUT action and the DISCONNECT
 * request, then asking its view to confirm.
 */
package app.settings;

import android.view.View;

import app.quabebex.PasswordDialogCallback;
import app.auth.model.RequestType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logout call click listener.
 */
public final class LogoutClickListener implements View.OnClickListener {

    /**
     * Host Fragment.
     */
    public final SettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host Fragment.
     */
    public LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final SettingsFragment fragment = this.fragment;
        int code = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        // A presenter of any other type, or none, makes the tap a no-op.
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            // These are set before the confirmation opens, so the password prompt that
            // LogoutAllClickListener shows finds the logout action already on the presenter.
            presenter.action = SettingsAction.LOGOUT;
            presenter.request = RequestType.DISCONNECT;
            presenter.view.showLogoutConfirmation();
        }
    }
}
