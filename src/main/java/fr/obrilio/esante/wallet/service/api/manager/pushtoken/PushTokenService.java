/*
 * Single Retrofit POST that sends an UpdatePushTokenRequest to the manager without adding any
 * header itself. It returns the raw response body.
 */
package fr.obrilio.esante.wallet.service.api.manager.pushtoken;

import f.a.a.a.t.e.c.updatepush.UpdatePushTokenRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushTokenService {
    @POST("esante-manager/manager/push-token")
    Call<ResponseBody> updatePushToken(@Body UpdatePushTokenRequest updatePushTokenRequest);
}
