/*
 * Handles the Retrofit reply to a mail activation request by HTTP status and reports each outcome
 * through the presenter it was built with, whose view, managers, services, context and JWT it
 * reads. A 200 hands the activation token to the presenter's JWT manager. Only when that succeeds
 * are the timeout, OTP channels, step, activation code and push token saved and an
 * ActivationListener event posted. A 400 is parsed as an ErrorResponse to pick the error shown, a
 * 401 in EMAIL mode asks for the user mail again with the presenter's JWT, and other statuses map
 * to fixed error strings, while transport failures go to onError.
 */
package app.ciba.activation;

import android.util.Log;

import auth.callback.TokenListener;
import f.a.a.a.t.e.activation.MobileActivationResult;
import f.a.a.a.m.activation.ActivationListener;
import app.auth.model.AuthStep;
import app.auth.model.ErrorKind;
import app.auth.model.ErrorResponse;
import app.auth.model.JwtActivationData;
import app.auth.model.Origin;
import app.auth.model.OtpChannel;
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

public final class MailActivationCallback implements Callback<MobileActivationResult> {

    public final ActivationPresenter presenter;
    /**
     * Only checked on a 401: EMAIL retries through getUserMail, and any other origin shows
     * error_code_6_4_4.
     */
    public final Origin mode;
    /**
     * Hashed with SHA-256 into the push token that is saved once the activation token verifies.
     */
    public final String pendingValue;

    public MailActivationCallback(final ActivationPresenter presenter, final Origin mode,
            final String pendingValue) {
        this.presenter = presenter;
        this.mode = mode;
        this.pendingValue = pendingValue;
    }

    @Override
    public void onResponse(final Call<MobileActivationResult> call,
            final Response<MobileActivationResult> response) {

        // Never reassigned in onResponse, so each onError(error) call below reports COMMON_ERROR.
        ActivationError error = ActivationError.COMMON_ERROR;

        switch (response.code()) {

            case HttpURLConnection.HTTP_OK: {

                final MobileActivationResult result = response.body();

                // A 200 with no body skips all storage and only reaches the progress hiding after
                // the switch.
                if (result != null) {

                    // Saving happens only inside the listener, so a token that fails verification
                    // leaves the stored data and step untouched; the progress bar is still hidden
                    // after the switch.
                    presenter.jwtManager.verify(result.getActivationToken(),
                            new TokenListener() {
                                @Override
                                public void onSuccess(final JwtActivationData jwtActivationData) {
                                    if (presenter.view != null) {
                                        presenter.view.setProgressVisible(false);
                                    }

                                    // Converting milliseconds to milliseconds keeps the number
                                    // unchanged, so the duration is stored as it arrives: 300000
                                    // is saved as 300000 ms.
                                    SecurePrefs.putWithDefaults(SecurePrefs.instance, "activationTimeoutDuration",
                                            TimeUnit.MILLISECONDS.convert(jwtActivationData.duration,
                                                    TimeUnit.MILLISECONDS),
                                            presenter.context, null, true, 8);

                                    final OtpChannel[] otpChannels = result.getOtpChannels();
                                    // The channels are persisted under "ud.j" and also cached in
                                    // UserDataStore.otpChannels for in-process readers.
                                    SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.j", otpChannels,
                                            presenter.context, "ud.a", false, 16);
                                    UserDataStore.otpChannels = otpChannels;

                                    // Step and activation code are saved before the event is
                                    // posted, so ActivationListener subscribers already see
                                    // CHANNEL_SELECTION.
                                    UserDataStore.setState(presenter.context,
                                            AuthStep.CHANNEL_SELECTION);

                                    UserDataStore.setActivationCode(presenter.context,
                                            result.getActivationToken());

                                    presenter.pushTokenManager.saveToken(presenter.context,
                                            Texts.sha256(pendingValue));

                                    org.greenrobot.eventbus.EventBus.getDefault()
                                            .post(new ActivationListener());
                                }

                                @Override
                                public void onError(final ErrorKind jwtError) {
                                    // The ErrorKind is ignored; every verification failure is
                                    // shown as COMMON_ERROR.
                                    presenter.onError(ActivationError.COMMON_ERROR);
                                }
                            });
                }

                break;
            }

            case HttpURLConnection.HTTP_BAD_REQUEST: {
                final ResponseBody errorBody = response.errorBody();
                final String body;
                try {
                    // A missing error body leaves body null; a read failure is rethrown unchecked
                    // and escapes onResponse.
                    body = errorBody == null ? null : errorBody.string();
                } catch (IOException ioException) {
                    throw rethrow(ioException);
                }

                ErrorResponse e;
                try {
                    // Gson returns null for a null body, and a parse failure is logged and also
                    // leaves null, so both cases end in error_code_6_4_3.
                    e = new GsonBuilder().create().fromJson(body, ErrorResponse.class);
                } catch (Exception parseException) {
                    Log.e("ErrorApi", "fromString: ", parseException);
                    e = null;
                }

                if (e != null) {
                    // For this code the detail is the deviceName metadata entry, kept in
                    // presenter.errorMessage; if it is absent, onError is called and the method
                    // returns before the progress bar is hidden, and with no view only
                    // errorMessage is stored.
                    if ("BUSI-MANAGE-13".equals(e.getCode())) {
                        presenter.errorMessage = e.getMetadata() != null
                                ? e.getMetadata().get("deviceName")
                                : null;
                        if (presenter.view != null) {
                            final Integer errorCode = R.string.error_code_6_3_0;
                            final String errorMessage = presenter.errorMessage;
                            if (errorMessage != null) {
                                presenter.view.showErrorWithDetail(errorCode, errorMessage);
                            } else {
                                presenter.onError(error);
                                return;
                            }
                        }
                    } else {
                        presenter.showError(R.string.error_code_6_4_2, R.string.common_api_error, null);
                    }
                } else {
                    presenter.showError(R.string.error_code_6_4_3, R.string.common_api_error, null);
                }

                break;
            }

            case HttpURLConnection.HTTP_NOT_FOUND: {
                presenter.showError(R.string.error_code_6_4_7, R.string.common_api_error, null);

                break;
            }

            case HttpURLConnection.HTTP_UNAUTHORIZED: {

                // In EMAIL mode a 401 with a stored JWT requests the user mail again with a Bearer
                // header and hands the reply to SendCodeCallback; without a JWT it reports
                // COMMON_ERROR.
                if (mode == Origin.EMAIL) {
                    if (presenter.jwtToken != null) {
                        final String jwtToken = presenter.jwtToken;

                        presenter.publicUserService.getUserMail("Bearer " + jwtToken)
                                .enqueue(new SendCodeCallback(presenter));
                    } else {
                        presenter.onError(error);
                    }
                } else {
                    presenter.showError(R.string.error_code_6_4_4, R.string.common_api_error, null);
                }

                break;
            }

            // Every other status, including 2xx codes besides 200 and all 5xx codes, shows
            // error_code_6_4_5.
            default: {
                presenter.showError(R.string.error_code_6_4_5, R.string.common_api_error, null);

                break;
            }
        }

        // Runs after every branch except the early return for a missing device name.
        if (presenter.view != null) {
            presenter.view.setProgressVisible(false);
        }
    }

    @Override
    public void onFailure(final Call<MobileActivationResult> call, final Throwable t) {

        final ActivationError error;

        // ApiException failures are reported as NO_NETWORK, any other throwable as COMMON_ERROR.
        if (t instanceof ApiException) {
            error = ActivationError.NO_NETWORK;
        } else {
            error = ActivationError.COMMON_ERROR;
        }

        presenter.onError(error);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
