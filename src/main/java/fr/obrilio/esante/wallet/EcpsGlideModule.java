/*
 * Configures Glide's network loading for the app. When the build flag BY_PASS_CERTIFICATE is true,
 * Glide fetches GlideUrl images through an OkHttp client built from a default builder; otherwise
 * Glide keeps its built-in URL loader.
 */
package fr.obrilio.esante.wallet;

import android.content.Context;

import app.BuildConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide Module
 */
@GlideModule
public final class EcpsGlideModule extends AppGlideModule {
    /**
     * Provides OKHttp settings for Glide API
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        try {
            Boolean byPassCertificate = BuildConfig.BY_PASS_CERTIFICATE;
            if (byPassCertificate) {
                OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
                OkHttpClient client = okhttpBuilder.build();
                // replace drops the existing GlideUrl-to-InputStream loaders, so only this OkHttp
                // factory serves URL images.
                registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked SSL setup exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the original throwable is thrown
        // as it is, without being wrapped.
        throw (T) thrown;
    }
}
