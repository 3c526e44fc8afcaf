/*
 * Handles the reply to a multifactor code verification and publishes the outcome through
 * MultiFactorViewModel's LiveData fields. Every reply first posts false to loading. A 200 posts
 * the body's valid flag to verified. A 400 is parsed as an ErrorResponse and posts
 * CHALLENGE_EXPIRED or CHALLENGE_FAILED to result. Any other code posts false to verified, and a
 * transport failure posts a network UiError to message.
 */
package app.ui.challenge.multifactor;

import android.util.Log;

import f.a.a.a.t.e.mfa.MultiFactorVerifyResult;

import app.auth.model.ErrorResponse;

import f.a.a.a.u.g.error.UiError;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.GsonBuilder;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import e.f.a.a.model.AuthResult;

public final class ChallengeVerifyCallback implements Callback<MultiFactorVerifyResult> {
    public final MultiFactorViewModel viewModel;

    public ChallengeVerifyCallback(MultiFactorViewModel multiFactorViewModel) {
        this.viewModel = multiFactorViewModel;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<MultiFactorVerifyResult> call, Response<MultiFactorVerifyResult> response) {
        String string;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // postValue lets these updates come from any thread. Observers receive them later on the
        // main thread, and quick successive posts to the same field can merge into the last value.
        this.viewModel.loading.postValue(Boolean.FALSE);
        int code = response.code();
        if (code == 200) {
            String str = MultiFactorViewModel.TAG;
            MultiFactorVerifyResult body = response.body();
            Intrinsics.stringPlus("onResponse: valid ", body == null ? null : Boolean.valueOf(body.getValid()));
            MutableLiveData<Boolean> verified = this.viewModel.verified;
            MultiFactorVerifyResult body2 = response.body();
            // A 200 without a body posts null to verified, not false.
            verified.postValue(body2 != null ? Boolean.valueOf(body2.getValid()) : null);
            return;
        } else if (code != 400) {
            String str2 = MultiFactorViewModel.TAG;
            Integer valueOf = Integer.valueOf(response.code());
            Intrinsics.stringPlus("onResponse: ", valueOf);
            this.viewModel.verified.postValue(Boolean.FALSE);
            return;
        } else {
            ResponseBody errorBody = response.errorBody();
            try {
                // A null error body yields a null string, for which Gson returns null, which ends
                // in CHALLENGE_FAILED; an IOException escapes through sneakyThrow.
                string = errorBody == null ? null : errorBody.string();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            ErrorResponse errorResponse = null;
            try {
                errorResponse = new GsonBuilder().create().fromJson(string, ErrorResponse.class);
            } catch (Exception e) {
                Log.e("ErrorApi", "fromString: ", e);
            }
            // Only the exact code BUSI-AUTHENT-8 maps to CHALLENGE_EXPIRED; an unparsed body, a
            // null code or any other code gives CHALLENGE_FAILED.
            if (Intrinsics.areEqual(errorResponse == null ? null : errorResponse.getCode(), "BUSI-AUTHENT-8")) {
                this.viewModel.result.postValue(AuthResult.CHALLENGE_EXPIRED);
                return;
            }
            MultiFactorViewModel multiFactorViewModel = this.viewModel;
            AuthResult authResult = AuthResult.CHALLENGE_FAILED;
            multiFactorViewModel.result.postValue(authResult);
            return;
        }
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<MultiFactorVerifyResult> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        String str = MultiFactorViewModel.TAG;
        Log.e(str, "onFailure: ", th);
        this.viewModel.loading.postValue(Boolean.FALSE);
        // The error pairs a specific code resource with network_unavailable, the same pattern
        // ContainerConfigCallback uses with its own code.
        this.viewModel.message.postValue(new UiError(R.string.error_code_15_3_0, R.string.network_unavailable));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the checked exception propagates as it is; the return
        // type exists only for the throw sneakyThrow(e) form.
        throw (T) thrown;
    }
}
