/*
 * Screen callbacks for progress, messages, success and, through onValueChanged, errors.
 */
package app.activation.api;

import app.ui.callback.ValueCallback;

public interface ActivationView extends ValueCallback {
    void showMessage(int msg);

    void setProgressVisible(boolean visible);

    void onCodeSent();
}
