package app.wallet.settings.dialog;

import app.quabebex.QuabeBexView;

/**
 * This interface defines the generic view for showing dialogs in the settings page.
 */
public interface SettingsDialogView extends QuabeBexView {

    /**
     * Called when the deletion is complete.
     */
    void onDeletionComplete();

    /**
     * Show the deletion confirmation dialog
     */
    void showDeleteDialog();

    /**
     * Show the new card confirmation dialog.
     */
    void showNewCardDialog();

}
