/*
 * Turns the outcome of a Retrofit challenge call into an AuthResult for the stored Kotlin
 * callback, and adds a Throwable only when one caused the failure. Retrofit calls onResponse for
 * any HTTP reply and onFailure when no reply arrived. On 200 or 201 it first raises an integer
 * kept through SecurePrefs, using the Context from ChallengeParameters, and then invokes the
 * callback. A 400 body is parsed with Gson as an ApiError, so that an expired challenge can be
 * told apart from a plain failure. Every other status is reported as a plain failure.
 */
package e.f.a.a.callback.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.f.a.a.model.AuthResult;
import e.f.a.a.model.ChallengeParameters;
import e.f.a.a.error.ApiError;
import e.f.a.a.error.ApiException;
import e.f.a.a.storage.SecurePrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class ChallengeCallback extends BaseCallback {
    public final ChallengeParameters parameters;
    public final Function2<AuthResult, Throwable, Unit> callback;

    /**
     * Construct challenge callback
     * @param parameters parameters
     * @param callback callback function called to process response from server
     */
    public ChallengeCallback(ChallengeParameters parameters, Function2<? super AuthResult, ? super Throwable, Unit> callback) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.parameters = parameters;

        // The wildcard type is narrowed by an unchecked cast. This works because this class only
        // passes AuthResult values, Throwables or null to invoke.
        this.callback = (Function2<AuthResult, Throwable, Unit>) callback;
    }

    /**
     * Called when the server responded
     * @param call request
     * @param response response
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // counter kept in the "cd.a" preferences, incremented on each successful challenge
        int validityPeriod = (int) SecurePrefs.instance.get("cd.b", parameters.context, "cd.a", true, 0, int.class);
        AuthResult authResult;
        switch (response.code()) {

            case 200:
            case 201:
                authResult = AuthResult.CHALLENGE_SUCCESS;
                validityPeriod = validityPeriod + 1;
                // The incremented value is written back before the callback runs. For example, a
                // read value of 4 is stored as 5.
                SecurePrefs.instance.put("cd.b", validityPeriod, parameters.context, "cd.a", true);
                callback.invoke(authResult, null);
                break;
            case 400:
                authResult = AuthResult.CHALLENGE_FAILED;

                Gson gson = new GsonBuilder().create();

                try {
                    // Reading errorBody().string() consumes the body. With a null body, Gson gets
                    // null input and returns null, so the later apiError.code access throws. That
                    // exception, like an IOException or a parse error, ends in the catch below.
                    ApiError apiError = gson.fromJson(response.errorBody() == null ? null : response.errorBody().string(), ApiError.class);

                    // Only the code "BUSI-AUTHENT-8" changes the result to CHALLENGE_EXPIRED. Any
                    // other code, or a null code, stays CHALLENGE_FAILED.
                    if(Intrinsics.areEqual(apiError.code, "BUSI-AUTHENT-8")) {
                        authResult = AuthResult.CHALLENGE_EXPIRED;
                    }

                    callback.invoke(authResult, null);
                } catch (Exception e) {
                    callback.invoke(AuthResult.CHALLENGE_FAILED, e);
                }
                break;
            // Any other status, such as 401 or 500, gives CHALLENGE_FAILED with no Throwable and
            // leaves the stored counter as it was.
            default:
                authResult = AuthResult.CHALLENGE_FAILED;
                callback.invoke(authResult, null);
        }
    }

    /**
     * Called when request failed
     * @param call request
     * @param t error
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // An ApiException is reported as NETWORK_NOT_AVAILABLE and its Throwable is dropped. Any
        // other error is passed on with CHALLENGE_FAILED.
        if(t instanceof ApiException) {
            callback.invoke(AuthResult.NETWORK_NOT_AVAILABLE, null);
        } else {
            callback.invoke(AuthResult.CHALLENGE_FAILED, t);
        }
    }
}
