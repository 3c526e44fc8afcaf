/*
 * Actions the ask-activation screen forwards to its presenter, in addition to the code sending
 * inherited from ActivationCodeSender.
 */
package app.activation.ask;

import android.content.Context;

import app.activation.api.ActivationCodeSender;

public interface AskActivationPresenter extends ActivationCodeSender {
    void goBack();

    void openCoordinatesPage(Context context);

    void requestHelp();

    void submitNatId(String str, Context context);
}
