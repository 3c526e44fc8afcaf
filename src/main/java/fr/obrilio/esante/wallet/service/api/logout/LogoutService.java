package fr.obrilio.esante.wallet.service.api.logout;

import java.util.Map;

import k.k0;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LogoutService {
    /**
     * Every header comes from the caller's map; none is fixed here.
     */
    @POST("esante-authentication/logoutall")
    Call<k0> logoutAll(@HeaderMap Map<String, String> headers);
}
