/*
 * View contract for the password challenge. It combines BaseView, ValueCallback and
 * AuthResultView, and adds the loading, input-reset and error-display calls that the callbacks in
 * this package use.
 */
package app.ui.challenge;

import app.auth.view.AuthResultView;

import app.ui.callback.ValueCallback;

import app.health.client.wallet.ui.base.pin.BaseView;

import e.f.a.a.model.AuthResult;

public interface ChallengeView extends BaseView, ValueCallback, AuthResultView {
    void resetInput();

    void setLoading(boolean z);

    void showChallengeError(AuthResult authResult);

    void showErrorMessage(int i2);

    void showErrorText(String str);
}
