package fr.obrilio.esante.wallet.service.api.manager.jwt;

import k.k0;

import retrofit2.Call;
import retrofit2.http.GET;

public interface JwtService {
    /**
     * GET with no parameters or headers; callers parse the public key response.
     */
    @GET("esante-manager/jwt/publickey")
    Call<k0> getPublicKey();
}
