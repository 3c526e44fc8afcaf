package fr.obrilio.esante.wallet.service.api.manager.revocation;

import java.util.Map;

import k.k0;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface RevocationService {
    /**
     * Distinct from ActivationService.revoke, which uses another path and a single header.
     */
    @POST("esante-manager/manager/revoke")
    Call<k0> revoke(@HeaderMap Map<String, String> headers);
}
