/*
 * Handles the result of the log-out-all request from ActivitiesPresenterImpl and reports through
 * the presenter's view. Every outcome first hides the progress indicator with
 * onVisibilityChanged(false), then either hides loading on success, shows an error code and
 * message pair of string resources, or on 401 asks a SessionController obtained lazily from Koin
 * to refresh the session.
 */
package app.activities.logout;

import auth.api.SessionController;

import fr.obrilio.esante.wallet.ciba.R;

import okhttp3.ResponseBody;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LogoutCallback implements Callback<ResponseBody>, KoinComponent {
    public final ActivitiesPresenter presenter;
    public final Lazy<SessionController> expiredHandlerLazy;

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public LogoutCallback(ActivitiesPresenter presenter) {
        this.presenter = presenter;
        // Deferred so Koin is queried only when a 401 arrives; SYNCHRONIZED keeps concurrent first
        // uses to one resolution.
        this.expiredHandlerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LogoutInitializer(this, null, null));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.presenter.getView().onVisibilityChanged(false);
        this.presenter.getView().onValueChanged(R.string.error_code_17_2_1, R.string.network_unavailable, null);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        this.presenter.getView().onVisibilityChanged(false);
        int code = response.code();
        // Status mapping: 200 hides loading, 400 shows 17_2_0, 401 refreshes the session, 500
        // shows 17_2_2, and anything else, for example 404 or 503, shows 17_2_3. Error branches do
        // not call hideLoading.
        if (code != 200) {
            if (code == 400) {
                this.presenter.getView().onValueChanged(R.string.error_code_17_2_0, R.string.common_api_error, null);
            } else if (code == 401) {
                expiredHandlerLazy.getValue().refreshSession();
            } else if (code != 500) {
                this.presenter.getView().onValueChanged(R.string.error_code_17_2_3, R.string.common_api_error, null);
            } else {
                this.presenter.getView().onValueChanged(R.string.error_code_17_2_2, R.string.common_api_error, null);
            }
        } else {
            this.presenter.getView().hideLoading();
        }
    }
}
