/*
 * Handles the result of the keystore-based logout request that SettingsPresenterImpl enqueues for
 * the LOGOUT action. Both Retrofit callbacks first hide the loading indicator through the
 * presenter's view. They then either report success or show an error dialog whose action clears
 * the entered password.
 */
package app.settings;

import androidx.annotation.NonNull;

import e.f.a.a.error.ApiException;

import fr.obrilio.esante.wallet.ciba.R;

import okhttp3.ResponseBody;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LogoutCallback implements Callback<ResponseBody> {

    @NonNull
    public final SettingsPresenterImpl presenter;

    public LogoutCallback(@NonNull SettingsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Retrofit calls this when no HTTP response was obtained or handling it threw. An ApiException
     * is reported as network unavailable with code 14_1_3, and every other throwable as a generic
     * API error with code 14_1_4.
     */
    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        presenter.view.onVisibilityChanged(false);
        if (t instanceof ApiException) {
            presenter.view.onValueChanged(R.string.error_code_14_1_3, R.string.network_unavailable, new Function0<Unit>() {
                @NonNull
                @Override
                public Unit invoke() {
                    presenter.view.clearPassword();
                    return Unit.INSTANCE;
                }
            });
        } else {
            presenter.view.onValueChanged(R.string.error_code_14_1_4, R.string.common_api_error, new Function0<Unit>() {
                @NonNull
                @Override
                public Unit invoke() {
                    presenter.view.clearPassword();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        presenter.view.onVisibilityChanged(false);
        // Only status 200 counts as success. Retrofit also delivers HTTP error statuses here, so a
        // 204 or a 401 both take the 14_1_0 error branch.
        if (response.code() == 200) {
            presenter.view.showStatus(R.string.common_information, R.string.settings_logout_success);
        } else {
            presenter.view.onValueChanged(R.string.error_code_14_1_0, R.string.common_api_error, new Function0<Unit>() {
                @NonNull
                @Override
                public Unit invoke() {
                    presenter.view.clearPassword();
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
