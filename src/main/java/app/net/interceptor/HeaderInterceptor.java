/*
 * Adds each entry of a fixed header map to every request before passing it on down the OkHttp
 * chain.
 */
package app.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    public final Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        Request.Builder builder = original.newBuilder();

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // addHeader appends rather than replaces, so a name already on the request ends up
            // carrying two values.
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        return chain.proceed(builder.build());
    }
}
