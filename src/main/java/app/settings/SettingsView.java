/*
 * View contract for settings, combining the dialog and activities views with a logout confirmation
 * prompt.
 */
package app.settings;

import app.activities.logout.ActivitiesView;
import app.wallet.settings.dialog.SettingsDialogView;

public interface SettingsView extends SettingsDialogView, ActivitiesView {

    void showLogoutConfirmation();

}
