/*
 * Screen callbacks ActivationPresenter drives: back navigation, loading and no-channel states, the
 * SMS recipient, error messages by string id, plus inherited value and visibility callbacks.
 */
package app.activation.ui.channel;

import app.ui.base.RefreshListener;
import app.ui.base.VisibilityListener;
import app.ui.callback.ValueCallback;

public interface ActivationView extends ValueCallback, VisibilityListener, RefreshListener {
    void goBack();

    void setLoading(boolean loading);

    void showChannelAddress(String name);

    void showErrorMessage(int message);

    void showNoChannels(boolean show);
}
