/*
 * A password dialog callback that also receives the notification prompt's answer through onResult.
 */
package app.ui.activities.presenter;

import app.quabebex.PasswordDialogCallback;

public interface ActivationCallback extends PasswordDialogCallback {
    void onResult(boolean accepted, boolean dontAskAgain);
}
