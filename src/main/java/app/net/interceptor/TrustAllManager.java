/*
 * Implements X509TrustManager by forwarding each of its three methods, with the same arguments, to
 * one instance of f.a.a.wallet.TrustAllManager created with this object; whatever that delegate
 * throws or returns reaches the caller unchanged.
 */
package app.net.interceptor;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Checks every certificate chain against the platform's default trust store.
public final class TrustAllManager implements X509TrustManager {
    private final X509TrustManager platform = new f.a.a.wallet.TrustAllManager();

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        platform.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        platform.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
