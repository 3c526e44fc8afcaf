/*
 * Single Retrofit POST that logs out all sessions. Every request header, including any
 * authorization, comes from the caller's map.
 */
package fr.obrilio.esante.wallet.service.api.logout;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LogoutService {
    @POST("esante-authentication/logoutall")
    Call<ResponseBody> logoutAll(@HeaderMap Map<String, String> headers);
}
