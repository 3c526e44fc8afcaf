/*
 * Single Retrofit POST, with no body or headers of its own, that obtains a SessionToken from the
 * manager.
 */
package fr.obrilio.esante.wallet.service.api.manager.jwt;

import f.a.a.a.t.e.c.session.SessionToken;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ActivitiesJwtService {
    @POST("esante-manager/jwt/mobile")
    Call<SessionToken> getSessionToken();
}
