/*
 * Turns the outcome of a Retrofit reject call into an AuthResult for the stored Kotlin callback.
 * It follows the same status mapping as the challenge callback but uses the REJECT results, and it
 * writes no stored counter. A 400 body is parsed with Gson as an ApiError to separate an expired
 * request from a plain failure, and a failure with no HTTP reply is split on whether the Throwable
 * is an ApiException.
 */
package e.f.a.a.callback.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.f.a.a.model.AuthResult;
import e.f.a.a.error.ApiError;
import e.f.a.a.error.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class RejectCallback extends BaseCallback {
    public final Function2<AuthResult, Throwable, Unit> callback;

    /**
     * Construct reject callback
     * @param callback callback function called to process response from server
     */
    public RejectCallback(Function2<? super AuthResult, ? super Throwable, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The unchecked cast works because invoke is only given AuthResult values and Throwables
        // or null.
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
        AuthResult authResult;
        switch (response.code()) {
            case 200:
            case 201:
                authResult = AuthResult.REJECT_SUCCESS;
                callback.invoke(authResult, null);
                break;
            // A 400 starts as REJECT_FAILED and changes only if the parsed error code matches
            // below.
            case 400:
                authResult = AuthResult.REJECT_FAILED;

                Gson gson = new GsonBuilder().create();

                try {
                    // A null error body makes Gson return null, so the apiError.code access throws
                    // and the catch reports REJECT_FAILED with that exception. Read and parse
                    // errors take the same path.
                    ApiError apiError = gson.fromJson(response.errorBody() == null ? null : response.errorBody().string(), ApiError.class);

                    // Intrinsics.areEqual accepts a null code, which simply leaves REJECT_FAILED
                    // in place.
                    if(Intrinsics.areEqual(apiError.code, "BUSI-AUTHENT-8")) {
                        authResult = AuthResult.REJECT_EXPIRED;
                    }

                    callback.invoke(authResult, null);
                } catch (Exception e) {
                    callback.invoke(AuthResult.REJECT_FAILED, e);
                }
                break;
            // Statuses other than 200, 201 and 400 are reported as REJECT_FAILED with no
            // Throwable.
            default:
                callback.invoke(AuthResult.REJECT_FAILED, null);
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
        // An ApiException becomes NETWORK_NOT_AVAILABLE with a null Throwable. Other errors are
        // passed on with REJECT_FAILED.
        if(t instanceof ApiException) {
            callback.invoke(AuthResult.NETWORK_NOT_AVAILABLE, null);
        } else {
            callback.invoke(AuthResult.REJECT_FAILED, t);
        }
    }
}
