/*
 * Forwards each hostname check to HttpsURLConnection's default verifier; INSTANCE is the shared
 * object.
 */
package f.a.a.wallet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    public static final AcceptAllHostnameVerifier INSTANCE = new AcceptAllHostnameVerifier();

    /**
     * Captured once when the class loads, so a default set later through
     * setDefaultHostnameVerifier is not used here.
     */
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
}
