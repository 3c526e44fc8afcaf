package fr.obrilio.esante.wallet.service.api.manager.pushtoken;

import f.a.a.a.t.e.c.updatepush.UpdatePushTokenRequest;

import k.k0;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushTokenService {
    /**
     * No header is declared; the body alone carries the update.
     */
    @POST("esante-manager/manager/push-token")
    Call<k0> updatePushToken(@Body UpdatePushTokenRequest updatePushTokenRequest);
}
