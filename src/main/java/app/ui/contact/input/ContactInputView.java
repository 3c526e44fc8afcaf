/*
 * Callbacks the presenter uses to drive the screen: spinner, submit button, formatted number,
 * errors.
 */
package app.ui.contact.input;

import app.ui.callback.ValueCallback;

public interface ContactInputView extends ValueCallback {
    void setLoading(boolean loading);

    void setSubmitEnabled(boolean enabled);

    void showNationalNumber(String nationalNumber);
}
