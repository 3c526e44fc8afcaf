/*
 * Starts a password change from settings by marking the presenter with the UPDATE_PASSWORD action
 * and request, then opening the credentials prompt with the update title and description.
 */
package app.settings;

import android.view.View;

import fr.obrilio.esante.wallet.ciba.R;

import app.quabebex.PasswordDialogCallback;
import app.auth.model.RequestType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Update password click listener.
 */
public final class UpdatePasswordClickListener implements View.OnClickListener {

    /**
     * Host Fragment.
     */
    public final SettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host Fragment.
     */
    public UpdatePasswordClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final SettingsFragment fragment = this.fragment;
        int code = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        // The cast yields null for any other PasswordDialogCallback, and the tap is then ignored.
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            // Both values are stored before the prompt opens, so they are already on the presenter
            // when the credentials are entered.
            presenter.action = SettingsAction.UPDATE_PASSWORD;
            presenter.request = RequestType.UPDATE_PASSWORD;
            // Title and description are resolved from the presenter's context at click time. The
            // logout-all prompt passes null for both instead, with the same true flag.
            presenter.view.showCredentials(presenter.getContext().getString(R.string.pinwallet_update_title_tv),
                  presenter.getContext().getString(R.string.pinwallet_update_description_tv), true);
        }
    }
}
