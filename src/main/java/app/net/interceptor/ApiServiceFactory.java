/*
 * Builds Retrofit service proxies, each on a newly configured OkHttp client. The two public
 * wrappers both end in createService. createService needs ClientConfig.instance stored first. It
 * then adds that config's headers and optional body logging, a connectivity check, optional
 * certificate pins for the base URL host, the shared cookie jar and an optional whole-call
 * timeout.
 */
package app.net.interceptor;

import android.content.Context;

import app.net.ClientConfig;

import com.google.gson.GsonBuilder;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Reflection;

import okhttp3.CertificatePinner;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceFactory {

    /**
     * Created on the first createService call with useCookies true and reused by every later one,
     * so those clients share one cookie store that accepts all cookies.
     */
    public static JavaNetCookieJar cookieJar = null;

    /**
     * Any exception, including the IllegalStateException for a missing config, is rethrown wrapped
     * in a RuntimeException.
     */
    public static <T> T createService(Class<T> service, Context context, KeyManager[] keyManagers, String baseUrl, boolean useCookies, Long timeOut, String... pinningHash) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            X509TrustManager trustManager;

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore keystore = null;
            // A null KeyStore makes the factory use the platform's default trust anchors.
            trustManagerFactory.init(keystore);
            TrustManager first = ArraysKt.first(trustManagerFactory.getTrustManagers());
            trustManager = first instanceof X509TrustManager ? (X509TrustManager) first : null;

            // When the first manager is not an X509TrustManager, OkHttp keeps its default socket
            // factory and keyManagers are not used.
            if(trustManager != null) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(keyManagers, new X509TrustManager[]{trustManager}, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }

            ClientConfig headerConfig;
            // Reads the stored config under a lock on the Kotlin class object of ClientConfig; a
            // null instance means no config was set up yet.
            synchronized (Reflection.getOrCreateKotlinClass(ClientConfig.class)) {
                headerConfig = ClientConfig.instance;
                if (headerConfig == null) {
                    throw new IllegalStateException("Use createInstance method to config an instance of this class.");
                }
            }

            Map<String, String> headers = headerConfig.headers;
            // A null header map skips the header interceptor; the interceptor keeps the map by
            // reference, not a copy.
            if (headers != null) {
                HeaderInterceptor headerInterceptor = new HeaderInterceptor(headers);
                builder.addInterceptor(headerInterceptor);
            }

            ClientConfig config;
            synchronized (Reflection.getOrCreateKotlinClass(ClientConfig.class)) {
                config = ClientConfig.instance;
                if (config == null) {
                    throw new IllegalStateException("Use createInstance method to config an instance of this class.");
                }
            }

            if(config.loggingEnabled) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // As a network interceptor at BODY level, it logs full request and response bodies
                // as sent, after the headers added above.
                builder.addNetworkInterceptor(loggingInterceptor);
            }

            NetworkCheckInterceptor networkCheckInterceptor = new NetworkCheckInterceptor(context);
            // Added after HeaderInterceptor, so OkHttp runs the header step first and this check
            // second on every call.
            builder.addInterceptor(networkCheckInterceptor);

            if (pinningHash.length > 0) {
                CertificatePinner.Builder certificate = new CertificatePinner.Builder();

                // Each hash is pinned to the host of baseUrl alone, without scheme, port or path;
                // a match with any one of them passes.
                for (String item : pinningHash) {
                    certificate.add(
                            new URL(baseUrl).getHost(),
                            item
                    );
                }

                CertificatePinner pinner = certificate.build();

                builder.certificatePinner(pinner);
            }
            if (useCookies) {
                if (cookieJar == null) {
                    CookieManager cookieManager = new CookieManager();
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                    cookieJar = new JavaNetCookieJar(cookieManager);
                }
                JavaNetCookieJar jar = cookieJar;
                if (jar != null) {
                    builder.cookieJar(jar);
                }
            }
            // A timeOut of 0 leaves the call with no limit at all; null keeps OkHttp's default
            // timeouts.
            if (timeOut != null) {
                // Only the whole call is limited; connect, read and write timeouts are disabled.
                long seconds = timeOut;
                builder.callTimeout(seconds, TimeUnit.SECONDS);
                builder.connectTimeout(0L, TimeUnit.SECONDS);
                builder.readTimeout(0L, TimeUnit.SECONDS);
                builder.writeTimeout(0L, TimeUnit.SECONDS);
            }

            // Retrofit rejects a baseUrl not ending in a slash; serializeNulls makes Gson write
            // null fields as JSON nulls rather than drop them.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    // Answers reach the callers on the main thread, as Retrofit does on a device
                    // whatever virtual machine runs the app.
                    .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(context))
                    .addConverterFactory(
                            GsonConverterFactory.create(
                                    new GsonBuilder().serializeNulls().create()
                            )
                    ).client(
                            builder.build()
                    )
                    .build();

            // service must be an interface; Retrofit turns its annotated methods into calls on the
            // client built above.
            return retrofit.create(service);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null p12 gives null key managers, the same as createSimpleService; the store is opened
     * with a null password, and its failures escape unwrapped through sneakyThrow.
     */
    public static <T> T createServiceWithKeyStore(Class<T> service, Context context, KeyStore p12, String baseUrl, boolean useCookies, Long timeOut, String... pinningHash){
        try {
            KeyManagerFactory keyManagerFactory = null;

            if (p12 != null) {
                keyManagerFactory = KeyManagerFactory.getInstance("X509");
                keyManagerFactory.init(p12, null);
            }

            return createService(service, context, keyManagerFactory != null ? keyManagerFactory.getKeyManagers() : null, baseUrl, useCookies, timeOut, pinningHash);
        } catch (Throwable throwable) {
            // sneakyThrow never returns, so this throw is never reached; it only ends the method.
            throw sneakyThrow(throwable);
        }
    }

    public static <T> T createSimpleService(Class<T> service, Context context, String baseUrl, boolean useCookies, Long timeOut, String... pinningHash) {
        return createService(service, context, null, baseUrl, useCookies, timeOut, pinningHash);
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased, so the throwable leaves unchanged.
        throw (E) thrown;
    }
}
