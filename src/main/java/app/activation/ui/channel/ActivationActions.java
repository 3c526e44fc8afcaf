/*
 * User actions of the channel-selection screen, implemented by ActivationPresenter and invoked
 * from the fragment's listeners.
 */
package app.activation.ui.channel;

import android.content.Context;

import app.auth.model.DeliveryMethod;

public interface ActivationActions {
    void goBack();

    void loadChannels();

    void openCoordinatesPage(Context context);

    void resetActivation();

    void restart();

    void selectChannel(DeliveryMethod channelType);
}
