/*
 * Chooses what SettingsPresenterImpl does once the user's key has been received.
 */
package app.settings;

public enum SettingsAction {

    LOGOUT, DELETION, UPDATE_PASSWORD;

}
