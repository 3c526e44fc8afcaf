/*
 * Retrofit calls that fetch pending CIBA authentication requests and the current authentication
 * state. Neither call adds an Authorization header itself.
 */
package fr.obrilio.esante.wallet.service.api.authentication.challenge;

import app.auth.model.ChallengeData;
import f.a.a.a.t.e.challenge.ChallengeState;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ChallengeService {
    @GET("esante-authentication/authentications/ciba/requests/pending")
    Call<List<ChallengeData>> getPendingCIBARequests();

    @GET("esante-authentication/state")
    Call<ChallengeState> state();
}
