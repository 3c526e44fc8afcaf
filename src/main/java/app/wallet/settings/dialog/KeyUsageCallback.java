/*
 * Receives the RequestType chosen in a confirmation dialog, before PIN entry.
 */
package app.wallet.settings.dialog;

import app.auth.model.RequestType;

public interface KeyUsageCallback {
    void selectKeyUsage(RequestType request);
}
