/*
 * Provides one shared instance, INSTANCE, of a HostnameVerifier whose verify ignores both of its
 * arguments and returns true.
 */
package app.net.interceptor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

// Accepts every host name.
public final class AllowAllHostnameVerifier implements HostnameVerifier {

    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();

    @Override
    public final boolean verify(String s, SSLSession sslSession) {
        return true;
    }
}
