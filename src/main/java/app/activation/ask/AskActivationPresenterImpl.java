/*
 * Runs the activation-info lookup for an identifier string and turns each outcome into one view
 * call. submitNatId rejects blank input locally; otherwise it shows progress, builds a
 * PublicUserInfoService from ServiceFactory and enqueues getActivationInfo. Both callback paths
 * hide progress first, then branch on the HTTP status or the failure type to show contact info, a
 * no-contact notice, or an error-code and message pair. The constructor hands the same view to the
 * RetrofitCodeSender superclass. goBack, openCoordinatesPage and requestHelp are one-step actions
 * that close the view, open a web page or post an event.
 */
package app.activation.ask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import app.activation.api.ActivationView;
import app.activation.api.RetrofitCodeSender;
import app.api.service.ServiceFactory;
import f.a.a.a.t.e.c.userinfo.ActivationInfoResult;
import app.auth.model.ErrorResponse;
import app.auth.model.OtpChannelsActivationInfo;
import f.a.a.a.m.activation.ActivationValidator;
import e.f.a.a.error.ApiException;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.userinfo.PublicUserInfoService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AskActivationPresenterImpl extends RetrofitCodeSender implements AskActivationPresenter {
    /**
     * Public and non-final. Every use below null-checks it, so clearing it stops all later view
     * updates, including those from a lookup still in flight.
     */
    public AskActivationView view;

    public AskActivationPresenterImpl(AskActivationView askActivationView) {
        super(askActivationView);
        this.view = askActivationView;
    }

    @Override
    public void submitNatId(String str, Context context) {
        // Empty or whitespace-only input, such as "   ", gets an inline error and makes no network
        // call, so progress is never shown for it.
        if (str.length() == 0 || kotlin.text.StringsKt.isBlank(str)) {
            AskActivationView askActivationView = this.view;
            if (askActivationView != null) {
                askActivationView.showErrorMessage(R.string.ask_activation_natid_not_provided);
                return;
            }
            return;
        }
        // Progress appears only once the input passes the check, and both callbacks hide it before
        // anything else, so it does not stay on after a result or a failure.
        ActivationView activationView = this.view;
        if (activationView != null) {
            activationView.setProgressVisible(true);
        }
        PublicUserInfoService publicUserInfoService = (PublicUserInfoService) ServiceFactory.PublicUserInfoServiceFactory.INSTANCE.create(context, null, null);
        // Retrofit's enqueue runs the call asynchronously and on Android delivers these callbacks
        // on the main thread, so the view calls inside them run on the UI thread.
        publicUserInfoService.getActivationInfo(str).enqueue(new Callback<ActivationInfoResult>() {
            @Override
            public void onFailure(Call<ActivationInfoResult> call, Throwable th) {
                AskActivationView askActivationView;
                ActivationView activationView = AskActivationPresenterImpl.this.view;
                if (activationView != null) {
                    activationView.setProgressVisible(false);
                }
                // An ApiException maps to error_code_4_1_5 with the network_unavailable message.
                // Any other throwable maps to error_code_4_1_6 with the common search error.
                if (th instanceof ApiException) {
                    askActivationView = AskActivationPresenterImpl.this.view;
                    if (askActivationView != null) {
                        askActivationView.onValueChanged(R.string.error_code_4_1_5, R.string.network_unavailable, null);
                        return;
                    }
                    return;
                }
                askActivationView = AskActivationPresenterImpl.this.view;
                if (askActivationView != null) {
                    askActivationView.onValueChanged(R.string.error_code_4_1_6, R.string.ask_activation_search_common_error, null);
                }
            }

            @Override
            public void onResponse(Call<ActivationInfoResult> call, Response<ActivationInfoResult> response) {
                AskActivationView askActivationView;
                ActivationView activationView = AskActivationPresenterImpl.this.view;
                if (activationView != null) {
                    activationView.setProgressVisible(false);
                }
                int code = response.code();
                AskActivationPresenterImpl askActivationPresenterImpl = AskActivationPresenterImpl.this;
                ErrorResponse errorResponse = null;
                // Status 200 with a null body ends here, with progress hidden and no other view
                // call.
                if (code == 200) {
                    ActivationInfoResult body = response.body();
                    if (body != null) {
                        OtpChannelsActivationInfo otpChannels = body.getOtpChannels();
                        // Contact info is shown only when the channels object has both getEmail
                        // and getSms non-null. If either is missing, for example an email with a
                        // null SMS, showNoContactInfo is called instead.
                        if ((otpChannels == null ? null : otpChannels.getEmail()) != null) {
                            OtpChannelsActivationInfo otpChannels2 = body.getOtpChannels();
                            if ((otpChannels2 == null ? null : otpChannels2.getSms()) != null) {
                                OtpChannelsActivationInfo otpChannels3 = body.getOtpChannels();
                                if (otpChannels3 == null) {
                                    return;
                                }
                                askActivationView = askActivationPresenterImpl.view;
                                if (askActivationView == null) {
                                    return;
                                }
                                askActivationView.showContactInfo(otpChannels3);
                                return;
                            }
                        }
                        askActivationView = askActivationPresenterImpl.view;
                        if (askActivationView != null) {
                            askActivationView.showNoContactInfo();
                        }
                    }
                } else if (code != 400) {
                    // Any status other than 200 or 400, for example 404 or 500, gets
                    // error_code_4_1_4 with the common search message.
                    askActivationView = askActivationPresenterImpl.view;
                    if (askActivationView != null) {
                        askActivationView.onValueChanged(R.string.error_code_4_1_4, R.string.ask_activation_search_common_error, null);
                    }
                } else {
                    // Status 400: the error body is read as text, and a missing body leaves str
                    // null. An IOException while reading is rethrown unchecked through sneakyThrow
                    // out of onResponse.
                    ResponseBody errorBody = response.errorBody();
                    String str = null;
                    if (errorBody != null) {
                        try {
                            str = errorBody.string();
                        } catch (IOException e) {
                            throw sneakyThrow(e);
                        }
                    }
                    // Malformed JSON is logged and swallowed, leaving errorResponse null. Gson
                    // also returns null for null input, so both cases fall through to
                    // error_code_4_1_3.
                    try {
                        errorResponse = new GsonBuilder().create().fromJson(str, ErrorResponse.class);
                    } catch (Exception e) {
                        Log.e("ErrorApi", "fromString: ", e);
                    }
                    if (errorResponse != null) {
                        // Only the exact code BUSI-COMMON-1 maps to error_code_4_1_1 with the
                        // natid-unknown message. Any other parsed code, including a null one, gets
                        // error_code_4_1_2.
                        if ("BUSI-COMMON-1".equals(errorResponse.getCode())) {
                            askActivationView = askActivationPresenterImpl.view;
                            if (askActivationView != null) {
                                askActivationView.onValueChanged(R.string.error_code_4_1_1, R.string.ask_activation_search_natid_unknown, null);
                                return;
                            }
                            return;
                        }
                        askActivationView = askActivationPresenterImpl.view;
                        if (askActivationView != null) {
                            askActivationView.onValueChanged(R.string.error_code_4_1_2, R.string.ask_activation_search_common_error, null);
                            return;
                        }
                        return;
                    }
                    askActivationView = askActivationPresenterImpl.view;
                    if (askActivationView != null) {
                        askActivationView.onValueChanged(R.string.error_code_4_1_3, R.string.ask_activation_search_common_error, null);
                    }
                }
            }
        });
    }

    // Rethrows a checked exception unchanged where the callback cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void goBack() {
        AskActivationView askActivationView = this.view;
        if (askActivationView != null) {
            askActivationView.closeView();
        }
    }

    @Override
    public void openCoordinatesPage(Context context) {
        // Opens a fixed web page with an ACTION_VIEW intent. Any exception from startActivity,
        // such as no app being able to handle the link, shows common_api_error instead of
        // propagating.
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://health-agency.example/securite/e-cps/mise-jour-des-coordonnees-de-correspondance")));
        } catch (Exception unused) {
            ActivationView activationView = this.view;
            if (activationView != null) {
                activationView.showMessage(R.string.common_api_error);
            }
        }
    }

    @Override
    public void requestHelp() {
        // Posts a new ActivationValidator through org.greenrobot.eventbus.EventBus.getDefault(); nothing comes back to this
        // presenter.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationValidator());
    }
}
