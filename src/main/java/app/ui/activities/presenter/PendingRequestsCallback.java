/*
 * Handles the list of pending challenges. On a 200 response with a non-empty body, the first entry
 * is shown through the presenter. A transport failure or any other status code finishes setup
 * instead.
 */
package app.ui.activities.presenter;

import android.util.Log;

import app.auth.model.ChallengeData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PendingRequestsCallback implements Callback<List<ChallengeData>> {
    public final ActivationPresenter presenter;

    public PendingRequestsCallback(ActivationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<List<ChallengeData>> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Log.e("HomePresenterImpl", "onFailure: ", t);
        this.presenter.finishSetup();
    }

    @Override
    public void onResponse(Call<List<ChallengeData>> call, Response<List<ChallengeData>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A 200 with a null or empty body returns without calling the presenter, so neither a
        // challenge nor finishSetup happens. For example, 200 with [] does nothing, while 404
        // finishes setup.
        if (response.code() == 200) {
            List<ChallengeData> body = response.body();
            if (body != null) {
                ActivationPresenter presenter = this.presenter;
                if (!body.isEmpty()) {
                    // Only index 0 is shown; any further pending entries are ignored here.
                    presenter.showChallenge(body.get(0));
                }
            }
            return;
        }
        this.presenter.finishSetup();
    }
}
