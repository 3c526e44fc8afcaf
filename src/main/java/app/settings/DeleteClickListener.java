/*
 * Begins wallet deletion from settings by recording the pending action and request type on the
 * presenter and then asking its view for the delete confirmation dialog.
 */
package app.settings;

import android.view.View;

import app.quabebex.PasswordDialogCallback;
import app.auth.model.RequestType;
import app.wallet.settings.dialog.SettingsDialogView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Delete click listener.
 */
public final class DeleteClickListener implements View.OnClickListener {

    /**
     * Host Fragment.
     */
    public final SettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host Fragment.
     */
    public DeleteClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final SettingsFragment fragment = this.fragment;
        int code = SettingsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final PasswordDialogCallback callback = fragment.pinPresenter;
        // Only a SettingsPresenterImpl carries the action, request and view fields, so any other
        // presenter makes the tap a no-op.
        final SettingsPresenterImpl presenter = callback instanceof SettingsPresenterImpl ? (SettingsPresenterImpl)callback : null;
        if (presenter != null) {
            // Both fields are set before the dialog opens and stay set even when the view is null
            // and no dialog appears.
            presenter.action = SettingsAction.DELETION;
            presenter.request = RequestType.RESET_WALLET;
            final SettingsDialogView dialog = presenter.view;
            // This row checks the view for null, while the logout and update-password rows call it
            // directly.
            if (dialog != null) {
                dialog.showDeleteDialog();
            }
        }
    }
}
