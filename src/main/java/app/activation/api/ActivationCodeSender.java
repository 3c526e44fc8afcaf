/*
 * Contract for asking that an activation code be sent for a natId, using an Android context.
 */
package app.activation.api;

import android.content.Context;

public interface ActivationCodeSender {
    void sendCode(String natId, Context ctx);
}
