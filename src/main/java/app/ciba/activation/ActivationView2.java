/*
 * Declares what an activation screen must offer: a text message, a toast from a resource id, a
 * progress toggle and an error with extra detail, plus refresh and value callbacks.
 */
package app.ciba.activation;

import app.ui.base.RefreshListener;
import app.ui.callback.ValueCallback;

public interface ActivationView2 extends RefreshListener, ValueCallback {

    void showMessage(String message);

    void showToast(int messageId);

    void setProgressVisible(boolean visible);

    void showErrorWithDetail(Integer mainErrorId, String additionnalDetail);
}
