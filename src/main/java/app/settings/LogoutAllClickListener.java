package app.settings;

import android.content.Context;
import android.content.DialogInterface;

import app.quabebex.PasswordDialogCallback;
import app.auth.model.UserDataStore;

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
     * The pressed button is not checked, so every dialog button wired to this listener calls
     * logoutAll. No action or request is set first.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final SettingsFragment fragment = this.fragment;
        int code = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            UserDataStore userDataStore = UserDataStore.instance;
            // requireContext throws if the fragment is no longer attached.
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // The secret token is read at click time and passed straight to the presenter.
            presenter.logoutAll(UserDataStore.getSecretToken(context));
        }
    }
}
