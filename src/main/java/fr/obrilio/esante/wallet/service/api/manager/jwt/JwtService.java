/*
 * Single Retrofit GET that returns the manager's public key as a raw, unparsed response body.
 */
package fr.obrilio.esante.wallet.service.api.manager.jwt;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface JwtService {
    @GET("esante-manager/jwt/publickey")
    Call<ResponseBody> getPublicKey();
}
