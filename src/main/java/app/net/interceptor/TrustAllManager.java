package app.net.interceptor;

import android.annotation.SuppressLint;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Accepts every certificate chain without checks.
public final class TrustAllManager implements X509TrustManager {

    /**
     * Returning without throwing is what accepts the chain.
     */
    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {}

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {}

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array means no issuer is advertised as accepted.
        return new X509Certificate[0];
    }
}
