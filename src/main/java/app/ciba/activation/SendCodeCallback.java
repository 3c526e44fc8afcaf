/*
 * Handles the response that carries the code to display. On 200 the body text becomes the
 * presenter's pinCode and is shown through showMessage, then progress is hidden. A non-200 code
 * shows error_code_6_5_0 with no action. An ApiException failure reports NO_NETWORK through
 * onError, and any other failure reports COMMON_ERROR.
 */
package app.ciba.activation;

import fr.obrilio.esante.wallet.ciba.R;

import e.f.a.a.error.ApiException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendCodeCallback implements Callback<ResponseBody> {
    public final ActivationPresenter presenter;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.code() == 200) {
                ActivationPresenter presenter = this.presenter;
                ResponseBody body = response.body();
                // A null body leaves pinCode null; string() may throw IOException, which the outer
                // catch rethrows unchecked.
                presenter.pinCode = body == null ? null : body.string();
                ActivationScreen view = presenter.view;
                if (view != null) {
                    String pin = presenter.pinCode;
                    // Checked only while a view is attached; with no view, a null pinCode is
                    // stored without error. Here the method returns without hiding progress.
                    if (pin == null) {
                        presenter.onError(ActivationError.COMMON_ERROR);
                        return;
                    }
                    view.showMessage(pin);
                }
                ActivationScreen progressView = this.presenter.view;
                if (progressView != null) {
                    progressView.setProgressVisible(false);
                }
            } else {
                // Progress is not hidden on this path.
                presenter.showError(R.string.error_code_6_5_0, R.string.common_api_error, null);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public SendCodeCallback(ActivationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ActivationPresenter presenter;
        ActivationError error;
        if (t instanceof ApiException) {
            presenter = this.presenter;
            error = ActivationError.NO_NETWORK;
        } else {
            presenter = this.presenter;
            error = ActivationError.COMMON_ERROR;
        }
        presenter.onError(error);
    }

    // Rethrows checked exceptions (such as IOException from string()) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged.
        throw (T) thrown;
    }

}
