/*
 * Handles the Retrofit reply to a QR-code registration and reports results through the presenter
 * it was built with. A 200 writes the encrypted container, configures the wallet challenge
 * counter, and saves the pairing code, the session timeout and a push token hashed from the QR
 * code. It then sets the WAITING_CODE_ASSOCIATION step and posts an ActivationListener event. A
 * 400 picks its message from the parsed error code, while every other status and every transport
 * failure shows a fixed QR error.
 */
package app.ciba.activation;

import android.util.Log;

import f.a.a.a.t.e.activation.RegisterResult;
import f.a.a.a.m.activation.ActivationListener;
import app.auth.model.AuthStep;
import app.auth.model.ErrorResponse;
import app.auth.model.UserDataStore;

import com.google.gson.GsonBuilder;

import e.f.a.a.error.ApiException;
import e.f.a.a.storage.SecurePrefs;

import fr.obrilio.esante.wallet.ciba.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.Texts;

public final class QrCodeAssociationCallback implements Callback<RegisterResult> {

    public final ActivationPresenter presenter;
    /**
     * Hashed with SHA-256 into the push token saved on success.
     */
    public final String qrCode;

    public QrCodeAssociationCallback(final ActivationPresenter presenter, final String qrCode) {

        this.presenter = presenter;
        this.qrCode = qrCode;
    }

    @Override
    public void onResponse(final Call<RegisterResult> call,
            final Response<RegisterResult> response) {

        switch (response.code()) {

            case HttpURLConnection.HTTP_OK: {
                final RegisterResult result = response.body();

                if (result != null) {
                    try {
                        // An IOException here is rethrown unchecked, skipping every later save,
                        // the event and the progress hiding.
                        presenter.containerManager.writeContent(presenter.context, result.getEncryptedContainer());
                    } catch (IOException ioException) {
                        throw rethrow(ioException);
                    }
                    presenter.walletChallengeManager.configure(presenter.context, result.getCounter());

                    final String pairingCode = result.getPairingCode();
                    // Persisted under "ud.e" and also cached in UserDataStore.pairingCode.
                    SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.e", pairingCode, presenter.context, "ud.a",
                            false, 16);
                    UserDataStore.pairingCode = pairingCode;

                    // The timeout arrives in seconds and is stored in milliseconds: 120 becomes
                    // 120000.
                    SecurePrefs.putWithDefaults(SecurePrefs.instance, "activationTimeoutDuration",
                            TimeUnit.MILLISECONDS.convert(result.getActivationSessionTimeout(), TimeUnit.SECONDS),
                            presenter.context, null, true, 8);

                    presenter.pushTokenManager.saveToken(presenter.context, Texts.sha256(qrCode));

                    // The step is set before the event is posted so subscribers see
                    // WAITING_CODE_ASSOCIATION.
                    UserDataStore.setState(presenter.context, AuthStep.WAITING_CODE_ASSOCIATION);

                    org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationListener());
                }

                break;
            }

            case HttpURLConnection.HTTP_BAD_REQUEST: {
                final ResponseBody errorBody = response.errorBody();
                final String body;
                try {
                    body = errorBody == null ? null : errorBody.string();
                } catch (IOException ioException) {
                    throw rethrow(ioException);
                }

                ErrorResponse e = null;
                try {
                    e = new GsonBuilder().create().fromJson(body, ErrorResponse.class);
                } catch (Exception parseException) {
                    Log.e("ErrorApi", "fromString: ", parseException);
                }

                if (e != null) {
                    // BUSI-MANAGE-2 gets the delay message, other codes get error_code_6_2_1, and
                    // a missing or unparseable body gets error_code_6_2_2.
                    if ("BUSI-MANAGE-2".equals(e.getCode())) {
                        presenter.showError(R.string.error_code_6_2_4, R.string.qrcode_error_delay, null);
                    } else {
                        presenter.showError(R.string.error_code_6_2_1, R.string.qrcode_error, null);
                    }
                } else {
                    presenter.showError(R.string.error_code_6_2_2, R.string.qrcode_error, null);
                }

                break;
            }

            // Any status other than 200 or 400, such as 401 or 404, shows error_code_6_2_3.
            default: {
                presenter.showError(R.string.error_code_6_2_3, R.string.qrcode_error, null);

                break;
            }
        }

        // Reached after every response, including a 200 with no body.
        if (presenter.view != null) {
            presenter.view.setProgressVisible(false);
        }
    }

    @Override
    public void onFailure(final Call<RegisterResult> call, final Throwable t) {

        // An ApiException is shown as a network problem, any other throwable as a generic QR
        // error.
        if (t instanceof ApiException) {
            presenter.showError(R.string.error_code_6_2_5, R.string.network_unavailable, null);
        } else {
            presenter.showError(R.string.error_code_6_2_6, R.string.qrcode_error, null);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The erased cast throws the original exception unchanged; the return type only serves
        // throw rethrow(...) call sites.
        throw (T) thrown;
    }
}
