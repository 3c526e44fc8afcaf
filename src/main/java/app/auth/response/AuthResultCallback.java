/*
 * Retrofit callback for a request that returns a SessionToken; a successful reply hands the token
 * string to an AuthResultView. Only status 200 with a non-null body reaches the view. Other codes,
 * empty bodies and failures lead to no view call.
 */
package app.auth.response;

import app.auth.view.AuthResultView;
import f.a.a.a.t.e.c.session.SessionToken;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthResultCallback implements Callback<SessionToken> {

    public final AuthResultView view;

    public AuthResultCallback(AuthResultView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    @Override
    public void onResponse(Call<SessionToken> call, Response<SessionToken> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The test is for exactly 200, so other 2xx codes such as 201 or 204 take the else branch.
        if (response.code() == 200) {
            SessionToken body = response.body();
            if (body != null) {
                view.showReport(body.getToken());
            }
        } else {
            Intrinsics.stringPlus("onResponse: response code = ", Integer.valueOf(response.code()));
        }
    }

    @Override
    public void onFailure(Call<SessionToken> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
