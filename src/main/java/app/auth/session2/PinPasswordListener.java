/*
 * PinPresenter plus the callback the create flow calls on back.
 */
package app.auth.session2;

import app.ui.pinentry.PinPresenter;

public interface PinPasswordListener extends PinPresenter {
    void onPasswordFlowDone();
}
