/*
 * Stops each request before it goes out when no network capabilities can be found for the active
 * network, throwing ApiException; otherwise the request passes on unchanged.
 */
package app.net.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import e.f.a.a.error.ApiException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkCheckInterceptor implements Interceptor {

    public final Context context;

    public NetworkCheckInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        // The builder adds nothing, so the request sent on is a copy of the original.
        Request.Builder builder = original.newBuilder();

        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager
                ? (ConnectivityManager) systemService : null;

        NetworkCapabilities networkCapabilities = null;

        // A missing connectivity service, or null capabilities for the active network, both leave
        // networkCapabilities null and lead to the throw below.
        if(connectivityManager != null){
            networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        }

        // No active network: fail before sending the request.
        if(networkCapabilities == null){
            throw new ApiException();
        }

        return chain.proceed(builder.build());
    }
}
