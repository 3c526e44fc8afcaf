package fr.obrilio.esante.wallet.service.api.authentication.multifactor;

import f.a.a.a.t.e.mfa.MultiFactorChallengeData;
import f.a.a.a.t.e.mfa.MultiFactorVerifyData;
import f.a.a.a.t.e.mfa.MultiFactorVerifyResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * [MultiFactorService]: multi-factor api interface.
 */
public interface MultiFactorService {
    /**
     * [getCodes]: Get Multi Factor codes.
     */
    @POST("{serviceUri}/multi-factor/code/challenges")
    Call<List<String>> getCodes(@Path(value = "serviceUri", encoded = true) String serviceUri, @Body MultiFactorChallengeData multiFactorChallengeData);

    /**
     * [verify]: Verify Multi Factor codes.
     */
    @POST("{serviceUri}/multi-factor/code/verify")
    Call<MultiFactorVerifyResult> verify(@Path(value = "serviceUri", encoded = true) String serviceUri, @Body MultiFactorVerifyData multiFactorVerifyResult);
}
