/*
 * Sends the user to the system notification settings through a helper, using the Context held by
 * the fragment's pin presenter.
 */
package app.settings;

import android.view.View;

import app.quabebex.PasswordDialogCallback;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

/**
 * Help Call click listener.
 */
public final class HelpClickListener implements View.OnClickListener {

    /**
     * Host Fragment.
     */
    public final SettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host Fragment.
     */
    public HelpClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(final View view) {
        final SettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        // Only a SettingsPresenterImpl supplies the Context. With any other presenter or a null
        // one, the tap does nothing.
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            Views.openNotificationSettings(presenter.getContext());
        }
    }
}
