/*
 * Callbacks the presenter drives: filling the OTP field, showing an error or a lockout with the
 * attempts left, hiding loading and reporting a successful activation.
 */
package app.activation.flow;

import app.ui.base.RefreshListener;
import app.ui.base.VisibilityListener;
import app.ui.callback.ValueCallback;

public interface ActivationView extends ValueCallback, VisibilityListener, RefreshListener {

        void fillOtpCode(String otpCode);

        void showError(String message);

        void showLockedOut(Integer leftAttempts);

        void hideLoading();

        void onActivationSuccess();
    }
