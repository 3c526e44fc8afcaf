// Stand-in for Firebase's push message, because its push server can't be had here: built from the
// data map and time to live that the backend stand-in records for a push token.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;
    private final int ttl;

    public RemoteMessage(Map<String, String> data, int ttl) {
        this.data = Collections.unmodifiableMap(data);
        this.ttl = ttl;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Seconds. */
    public int getTtl() {
        return ttl;
    }
}
