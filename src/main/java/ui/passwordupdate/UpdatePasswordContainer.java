package ui.passwordupdate;

import app.auth.session2.PinPasswordFragment;
import app.auth.session2.PinWalletType;

/**
 * The password screen of the password change: the new password is typed twice and sent with the
 * container key that the current password gave.
 */
public class UpdatePasswordContainer extends PinPasswordFragment {

    public UpdatePasswordContainer(String containerKey) {
        super(PinWalletType.UPDATE_PASSWORD, containerKey);
    }
}
