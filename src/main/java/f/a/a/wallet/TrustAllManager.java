/*
 * Validates certificate chains by handing each check to the first X509TrustManager that the
 * default TrustManagerFactory produces. A CertificateException from the delegate is rethrown
 * unchanged through a generic helper. It therefore propagates even though these overrides declare
 * no throws clause.
 */
package f.a.a.wallet;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager which validates certificates against the platform's default trust store.
 */
public final class TrustAllManager implements X509TrustManager {
    /**
     * Resolved once per instance at construction; if no suitable manager exists, construction
     * fails with IllegalStateException.
     */
    private final X509TrustManager delegate = defaultTrustManager();

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        try {
            delegate.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            // Naming RuntimeException as E lets the compiler accept the throw, while at runtime
            // the original CertificateException reaches the caller.
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
        try {
            delegate.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(final Throwable t) throws E {
        throw (E) t;
    }
}
