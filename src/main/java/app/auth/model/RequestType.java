/*
 * Each constant carries a one-entry map whose "KEY-USAGE" key holds that request's usage string.
 */
package app.auth.model;

import java.util.Collections;
import java.util.Map;

public enum RequestType {
    AUTENTICATION(Collections.singletonMap("KEY-USAGE", "authentication-request")),

    CHALLENGE(Collections.singletonMap("KEY-USAGE", "challenge-request")),

    RESET_WALLET(Collections.singletonMap("KEY-USAGE", "reinitialisation-application")),

    NEWCARD(Collections.singletonMap("KEY-USAGE", "new-card")),

    DISCONNECT(Collections.singletonMap("KEY-USAGE", "disconnect-services")),

    UPDATE_PASSWORD(Collections.singletonMap("KEY-USAGE", "update-password"));

    /**
     * singletonMap returns an immutable map, so put or remove on it throws
     * UnsupportedOperationException; the one map is shared by every use of the constant.
     */
    public final Map<String, String> keyUsage;

    RequestType(Map<String, String> keyUsage) {
        this.keyUsage = keyUsage;
    }
}
