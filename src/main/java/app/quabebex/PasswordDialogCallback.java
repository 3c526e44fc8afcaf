/*
 * Callback pair: showError receives a message string, and hide takes no arguments.
 */
package app.quabebex;

public interface PasswordDialogCallback {
    void showError(String str);

    void hide();
}
