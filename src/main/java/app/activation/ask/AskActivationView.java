/*
 * Screen-side calls the presenter makes: closing, showing found contact channels or their absence,
 * and input errors, on top of ActivationView.
 */
package app.activation.ask;

import app.activation.api.ActivationView;
import app.auth.model.OtpChannelsActivationInfo;

public interface AskActivationView extends ActivationView {
    void closeView();

    void showContactInfo(OtpChannelsActivationInfo otpChannelsActivationInfo);

    void showErrorMessage(int i);

    void showNoContactInfo();
}
