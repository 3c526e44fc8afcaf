/*
 * Requests an activation code for a natId through Retrofit and reports the outcome to an
 * ActivationView. sendCode shows progress, creates an ActivationService from the service factory
 * and enqueues the call. The anonymous callback then hides progress and maps the result: 200 gives
 * a success message plus onCodeSent, and 400 gives an error chosen from the code in the parsed
 * error body. Any other status or a transport failure gives a generic or network error. The view
 * field is read again before each notification and checked for null, so clearing it stops later
 * updates.
 */
package app.activation.api;

import android.content.Context;
import android.util.Log;

import app.api.service.ServiceFactory;
import app.auth.model.ErrorResponse;

import com.google.gson.GsonBuilder;

import e.f.a.a.error.ApiException;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.activation.ActivationService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCodeSender implements ActivationCodeSender {

    /**
     * Read again at every step rather than cached, so setting it to null stops all later progress
     * and message updates for calls already in flight.
     */
    public ActivationView view;

    public RetrofitCodeSender(ActivationView view) {
        this.view = view;
    }

    @Override
    public void sendCode(String natId, Context ctx) {
        ActivationView progressView = view;
        if (progressView != null) {
            progressView.setProgressVisible(true);
        }
        ((ActivationService) ServiceFactory.ActivationServiceFactory.INSTANCE.create(ctx, null, null))
                .sendCodeForNatId(natId)
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // errorBody().string() may throw a checked exception; it is passed on unchecked
                try {
                    // Progress is hidden first for every HTTP status, before any message is shown.
                    ActivationView progressView = view;
                    if (progressView != null) {
                        progressView.setProgressVisible(false);
                    }
                    int code = response.code();
                    if (code == 200) {
                        ActivationView messageView = view;
                        if (messageView != null) {
                            messageView.showMessage(R.string.send_code_success);
                        }
                        ActivationView sentView = view;
                        if (sentView != null) {
                            sentView.onCodeSent();
                        }
                    } else if (code == 400) {
                        ResponseBody errorResponse = response.errorBody();
                        // A missing error body gives a null string, and Gson returns null for null
                        // input, so that case ends in the 4_2_3 branch.
                        String errorString = errorResponse == null ? null : errorResponse.string();
                        ErrorResponse error = null;
                        try {
                            // Malformed JSON is only logged here and leaves error null, which also
                            // falls through to the 4_2_3 branch.
                            error = new GsonBuilder().create().fromJson(errorString, ErrorResponse.class);
                        } catch (Exception ex) {
                            Log.e("ErrorApi", "fromString: ", ex);
                        }

                        ActivationView errorView = view;
                        // Without a view the 400 path stops after parsing, since nothing is left
                        // to report to.
                        if (errorView == null) {
                            return;
                        }
                        if (error != null) {
                            String errorCode = error.getCode();
                            // Calling equals on the constant tolerates a null code, which lands in
                            // the 4_2_2 branch. For example, the code BUSI-MANAGE-15 picks 4_2_1
                            // with the max-reached message.
                            if ("BUSI-COMMON-1".equals(errorCode)) {
                                errorView.onValueChanged(
                                        R.string.error_code_4_2_0,
                                        R.string.ask_activation_search_natid_unknown,
                                        null);
                            } else if ("BUSI-MANAGE-15".equals(errorCode)) {
                                errorView.onValueChanged(
                                        R.string.error_code_4_2_1,
                                        R.string.ask_activation_max_reached,
                                        null);
                            } else {
                                errorView.onValueChanged(
                                        R.string.error_code_4_2_2,
                                        R.string.send_code_error,
                                        null);
                            }
                        } else {
                            errorView.onValueChanged(
                                    R.string.error_code_4_2_3,
                                    R.string.send_code_error,
                                    null);
                        }
                    } else {
                        // Any status other than 200 and 400, such as 404 or 500, gets the generic
                        // 4_2_4 error, and so do other 2xx codes.
                        ActivationView errorView = view;
                        if (errorView != null) {
                            errorView.onValueChanged(
                                    R.string.error_code_4_2_4,
                                    R.string.send_code_error,
                                    null);
                        }
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike onResponse, this path shows the error before hiding progress.
                ActivationView errorView = view;
                // ApiException (no network) failures get the network message, and all others get the generic send error.
                if (t instanceof ApiException) {
                    if (errorView != null) {
                        errorView.onValueChanged(
                                R.string.error_code_4_2_5,
                                R.string.network_unavailable,
                                null);
                    }
                } else {
                    if (errorView != null) {
                        errorView.onValueChanged(
                                R.string.error_code_4_2_6,
                                R.string.send_code_error,
                                null);
                    }
                }
                ActivationView progressView = view;
                if (progressView != null) {
                    progressView.setProgressVisible(false);
                }
            }

            // The cast targets T, which the call site lets the compiler infer as RuntimeException,
            // so a checked exception escapes without being wrapped or declared. The
            // RuntimeException return type only lets the caller write throw; the method never
            // returns.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
