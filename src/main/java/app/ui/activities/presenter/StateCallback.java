/*
 * Handles the challenge-state response. A 200 whose body carries challenge data shows that
 * challenge. A failure or a non-200 status finishes setup.
 */
package app.ui.activities.presenter;

import app.auth.model.ChallengeData;
import f.a.a.a.t.e.challenge.ChallengeState;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StateCallback implements Callback<ChallengeState> {
    public final ActivationPresenter presenter;

    public StateCallback(ActivationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<ChallengeState> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.presenter.finishSetup();
    }

    @Override
    public void onResponse(Call<ChallengeState> call, Response<ChallengeState> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A 200 with a null body or null data returns without calling the presenter at all. For
        // example, a 200 with no data leaves setup unfinished by this callback, while a 500 calls
        // finishSetup.
        if (response.code() == 200) {
            ChallengeState body = response.body();
            ChallengeData data = body == null ? null : body.getData();
            if (data != null) {
                this.presenter.showChallenge(data);
                return;
            }
            return;
        }
        this.presenter.finishSetup();
    }
}
