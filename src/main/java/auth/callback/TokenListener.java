/*
 * Callback for token verification: decoded activation data on success, otherwise an ErrorKind.
 */
package auth.callback;

import app.auth.model.ErrorKind;
import app.auth.model.JwtActivationData;

public interface TokenListener {

    void onSuccess(JwtActivationData activationData);

    void onError(ErrorKind error);

}
