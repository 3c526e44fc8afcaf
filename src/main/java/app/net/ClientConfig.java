/*
 * Holds the shared client configuration, a logging flag and a header map, that ApiServiceFactory
 * reads through the static instance and requires to be set.
 */
package app.net;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClientConfig {

    public static ClientConfig instance = null;
    
    public final boolean loggingEnabled;
    public final Map<String, String> headers;

    // The marker parameter is not used.
    public ClientConfig(boolean loggingEnabled, Map<String, String> headers, DefaultConstructorMarker marker) {
        this.loggingEnabled = loggingEnabled;
        this.headers = headers;
    }
}
