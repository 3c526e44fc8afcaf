/*
 * Settings presenter type; it adds nothing to ActivitiesPresenter.
 */
package app.settings;

import app.activities.logout.ActivitiesPresenter;

public interface SettingsPresenter extends ActivitiesPresenter {
}
