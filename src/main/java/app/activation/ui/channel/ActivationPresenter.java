/*
 * Presenter for the activation channel step: it reads the SMS recipient from stored OTP channels,
 * requests an activation code over the chosen delivery method, and turns each network, token and
 * server outcome into a view update or stored state. selectChannel is the entry point for a
 * request; it shows progress, may start the SMS Retriever, then calls sendActivation, whose
 * Retrofit callback hides progress before reporting. A successful request verifies the returned
 * token, saves the new token, step and channel, then posts an ActivationStatus event. restart and
 * resetActivation both wipe app data via AppResetter but post different events.
 */
package app.activation.ui.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.gson.GsonBuilder;

import e.f.a.a.error.ApiException;
import e.f.a.storage.ValueTransformer;
import app.device.fingerprint.FingerprintProvider;
import e.f.a.a.storage.SecurePrefs;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.activation.CommonActivationResult;
import f.a.a.a.t.e.activation.MobileActivationOtpRequest;
import auth.api.TokenVerifier;
import app.auth.session.AppResetter;
import app.auth.session.JwtTokenVerifier;
import f.a.a.a.m.activation.ActivationHandler;
import f.a.a.a.m.activation.ActivationPayload;
import f.a.a.a.m.activation.ActivationStatus;
import auth.callback.TokenListener;
import app.auth.model.AuthStep;
import app.auth.model.DeliveryMethod;
import app.auth.model.ErrorKind;
import app.auth.model.ErrorResponse;
import app.auth.model.JwtActivationData;
import app.auth.model.OtpChannel;
import app.auth.model.UserDataStore;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.activation.ActivationService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActivationPresenter implements ActivationActions {
    public ActivationService activationService;
    public ValueTransformer fingerPrintManager;
    public TokenVerifier jwtManager;
    public Context context;
    /**
     * Every use checks for null first, so a null view makes the presenter drop its UI updates
     * while network and storage work still runs.
     */
    public ActivationView view;

    /**
     * Bits in options pick built-in defaults instead of the passed arguments: 4 for the service, 8
     * for the fingerprint transformer, 0x10 for the token verifier; for example options 0x1C
     * ignores all three arguments and builds them from context.
     */
    public ActivationPresenter(ActivationView view, Context context, ActivationService activationService, ValueTransformer fingerPrintManager, TokenVerifier jwtManager, int options) {
        TokenVerifier jwtManager2 = jwtManager;
        ActivationService activationService2;
        if ((options & 4) != 0) {
            activationService2 = (ActivationService) ServiceFactory.ActivationServiceFactory.INSTANCE.create(context, null, null);
        } else {
            activationService2 = activationService;
        }
        ValueTransformer fingerPrintManager2;
        if ((options & 8) != 0) {
            fingerPrintManager2 = new FingerprintProvider();
        } else {
            fingerPrintManager2 = fingerPrintManager;
        }
        if ((options & 0x10) != 0) {
            jwtManager2 = new JwtTokenVerifier(context, null, 2);
        }
        // The non-null checks run after defaults are chosen, so a null argument is accepted when
        // its default bit is set; view is not checked and may be null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activationService2, "activationService");
        Intrinsics.checkNotNullParameter(fingerPrintManager2, "inPhoneFingerPrintManager");
        Intrinsics.checkNotNullParameter(jwtManager2, "jwtManager");
        this.view = view;
        this.context = context;
        this.activationService = activationService2;
        this.fingerPrintManager = fingerPrintManager2;
        this.jwtManager = jwtManager2;
    }

    /**
     * Requests an activation OTP for deliveryMethod, using the stored activation code as bearer
     * token; with no stored code it reports error 9_1_2 at once and makes no network call.
     */
    public final void sendActivation(DeliveryMethod deliveryMethod) {
        String activationCode = UserDataStore.instance.getActivationCode(this.context);
        if (activationCode != null) {
            ValueTransformer fingerPrintManager = this.fingerPrintManager;
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            // The device identifier sent in the request is the value stored under FIREBASE_ID,
            // passed through the fingerprint transformer's decrypt.
            String fingerprint = fingerPrintManager.decrypt(context, (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", context, null, false, "extra", String.class, 12));
            MobileActivationOtpRequest request = new MobileActivationOtpRequest(fingerprint, deliveryMethod);
            // The call runs asynchronously; both callbacks first hide the progress indicator that
            // selectChannel showed, then report the outcome.
            this.activationService.mobileActivationOtp(request, Intrinsics.stringPlus("Bearer ", activationCode)).enqueue(new Callback<CommonActivationResult>() {
                @Override
                public void onFailure(Call<CommonActivationResult> call, Throwable throwable) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(throwable, "t");
                    if (ActivationPresenter.this.view != null) {
                        ActivationPresenter.this.view.onVisibilityChanged(false);
                    }
                    // An ApiException is reported as network unavailable (9_1_7), any other
                    // throwable as a generic API error (9_1_8); neither offers a follow-up action.
                    if (throwable instanceof ApiException) {
                        if (ActivationPresenter.this.view == null) {
                            return;
                        }
                        ActivationPresenter.this.view.onValueChanged(R.string.error_code_9_1_7, R.string.network_unavailable, null);
                        return;
                    }
                    if (ActivationPresenter.this.view == null) {
                        return;
                    }
                    ActivationPresenter.this.view.onValueChanged(R.string.error_code_9_1_8, R.string.common_api_error, null);
                }

                @Override
                public void onResponse(Call<CommonActivationResult> call, Response<CommonActivationResult> response) {
                    try {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        if (ActivationPresenter.this.view != null) {
                            ActivationPresenter.this.view.onVisibilityChanged(false);
                        }
                        // Outcomes by status: 200 with a body verifies the token, 200 without a
                        // body only hides progress, 400 is decoded from the error body, and any
                        // other code reports 9_1_6.
                        int code = response.code();
                        if (code == 200) {
                            CommonActivationResult commonActivationResult = response.body();
                            if (commonActivationResult != null) {
                                // The new activation token is checked by the verifier before
                                // anything is stored; a rejected token reports 9_1_1 and leaves
                                // the stored code, step and channel unchanged.
                                ActivationPresenter.this.jwtManager.verify(commonActivationResult.getActivationToken(), new TokenListener() {
                                    @Override
                                    public void onError(ErrorKind jwtError) {
                                        Intrinsics.checkNotNullParameter(jwtError, "jwtError");
                                        if (ActivationPresenter.this.view != null) {
                                            ActivationPresenter.this.view.onValueChanged(R.string.error_code_9_1_1, R.string.common_api_error, null);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(JwtActivationData jwtActivationData) {
                                        Intrinsics.checkNotNullParameter(jwtActivationData, "jwtActivationData");
                                        Context context2 = ActivationPresenter.this.context;
                                        long duration = jwtActivationData.duration;
                                        TimeUnit unit = TimeUnit.MILLISECONDS;
                                        Intrinsics.checkNotNullParameter(context2, "context");
                                        Intrinsics.checkNotNullParameter(unit, "unit");
                                        // Source and target unit are both milliseconds, so the
                                        // stored value equals the token's duration, e.g. 300000
                                        // stays 300000.
                                        long convert = unit.convert(duration, unit);
                                        SecurePrefs securePrefs = SecurePrefs.instance;
                                        SecurePrefs.putWithDefaults(securePrefs, "activationTimeoutDuration", convert, context2, null, true, 8);
                                        // The returned token replaces the code that authorised
                                        // this request, and the stored step moves to OTP
                                        // validation.
                                        UserDataStore.instance.setActivationCode(ActivationPresenter.this.context, commonActivationResult.getActivationToken());
                                        UserDataStore.instance.setState(ActivationPresenter.this.context, AuthStep.OTP_VALIDATION);
                                        Context ctx = ActivationPresenter.this.context;
                                        Intrinsics.checkNotNullParameter(ctx, "ctx");
                                        Intrinsics.checkNotNullParameter(deliveryMethod, "value");
                                        // The chosen method is kept both in SecurePrefs under ud.k
                                        // and in the static UserDataStore.channel field.
                                        SecurePrefs.putWithDefaults(securePrefs, "ud.k", deliveryMethod, ctx, "ud.a", false, 16);
                                        UserDataStore.channel = deliveryMethod;
                                        // Posted last, so any subscriber reacting to
                                        // ActivationStatus finds the new token, step and channel
                                        // already stored.
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationStatus());
                                    }
                                });
                            }
                        } else if (code != 400) {
                            // Status codes other than 200 and 400, such as 401 or 500, report
                            // 9_1_6 with no follow-up action.
                            if (ActivationPresenter.this.view == null) {
                                return;
                            }
                            ActivationPresenter.this.view.onValueChanged(R.string.error_code_9_1_6, R.string.common_api_error, null);
                        } else {
                            ErrorResponse errorResponse = null;
                            ResponseBody errorBody = response.errorBody();
                            // Only parsing sits inside the try below, so a failure while reading
                            // the body escapes to the outer catch and is rethrown rather than
                            // being logged.
                            String errorValue = errorBody == null ? null : errorBody.string();
                            try {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                // A missing body gives a null string, which Gson maps to a null
                                // result; malformed JSON is logged and also leaves errorResponse
                                // null, which leads to 9_1_5.
                                errorResponse = gsonBuilder.create().fromJson(errorValue, ErrorResponse.class);
                            } catch (Exception e) {
                                Log.e("ErrorApi", "fromString: ", e);
                            }
                            if (errorResponse != null) {
                                // Server code BUSI-COMMON-5 maps to 9_1_3 and any other parsed
                                // code to 9_1_4; every 400 outcome offers restart as its action,
                                // which wipes app data.
                                if (Intrinsics.areEqual(errorResponse.getCode(), "BUSI-COMMON-5")) {
                                    if (ActivationPresenter.this.view == null) {
                                        return;
                                    }
                                    ActivationPresenter.this.view.onValueChanged(R.string.error_code_9_1_3, R.string.activation_error, new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            ActivationPresenter.this.restart();
                                            return Unit.INSTANCE;
                                        }
                                    });
                                } else {
                                    if (ActivationPresenter.this.view == null) {
                                        return;
                                    }
                                    ActivationPresenter.this.view.onValueChanged(R.string.error_code_9_1_4, R.string.activation_error, new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            ActivationPresenter.this.restart();
                                            return Unit.INSTANCE;
                                        }
                                    });
                                }
                            } else {
                                if (ActivationPresenter.this.view == null) {
                                    return;
                                }
                                ActivationPresenter.this.view.onValueChanged(R.string.error_code_9_1_5, R.string.activation_error, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        ActivationPresenter.this.restart();
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                        }
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                }

                // Rethrows checked exceptions (such as reading the error body) unchanged
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    // The cast to T is unchecked and erased at run time, so the original throwable
                    // leaves onResponse as is, without wrapping.
                    throw (T) thrown;
                }
            });
        } else {
            // With no stored activation code there is nothing to authenticate with, so progress is
            // hidden and restart is the only action offered.
            if (this.view != null) {
                this.view.onVisibilityChanged(false);
            }
            if (this.view != null) {
                this.view.onValueChanged(R.string.error_code_9_1_2, R.string.activation_error, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ActivationPresenter.this.restart();
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    @Override
    public void goBack() {
        if (this.view != null) {
            this.view.goBack();
        }
    }

    @Override
    public void openCoordinatesPage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://wallet.example/securite/e-cps/mise-jour-des-coordonnees-de-correspondance"));
            context.startActivity(intent);
        } catch (Exception ex) {
            if (this.view != null) {
                this.view.showErrorMessage(R.string.common_api_error);
            }
        }
    }

    @Override
    public void restart() {
        new AppResetter().resetApp(this.context);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationPayload());
    }

    @Override
    public void loadChannels() {
        OtpChannel otpChannel = null;
        OtpChannel[] result = UserDataStore.instance.getOtpChannels(this.context);
        if ((result == null || result.length == 0 ? 1 : 0) != 0) {
            if (this.view != null) {
                this.view.showNoChannels(true);
            }
        } else {
            // Loading is switched on here and not switched off by this method; when no channel is
            // SMS, no address is shown.
            if (this.view != null) {
                this.view.setLoading(true);
            }
            int length = result.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                OtpChannel otpChannel2 = result[i];
                if (otpChannel2.getType() == DeliveryMethod.SMS) {
                    otpChannel = otpChannel2;
                    break;
                }
                i++;
            }
            if (otpChannel != null && this.view != null) {
                this.view.showChannelAddress(otpChannel.getRecipient());
            }
        }
    }

    @Override
    public void resetActivation() {
        new AppResetter().resetApp(this.context);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationHandler());
    }

    @Override
    public void selectChannel(final DeliveryMethod channelType) {
        // Progress is shown before any work so it covers the whole request; sendActivation's
        // callbacks or its missing-code branch hide it again.
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        if (this.view != null) {
            this.view.onVisibilityChanged(true);
        }
        // The first channel starts the phone auth client before the code is requested
        int ordinal = channelType.ordinal();
        // Ordinal 1 requests at once, while any ordinal other than 0 or 1 sends nothing.
        if (ordinal != 0) {
            if (ordinal == 1) {
                sendActivation(channelType);
            }
        } else {
            Context context = this.context;
            // The listener fires when the start task completes, whether the retriever started or
            // failed, so the request is sent in both cases.
            SmsRetriever.getClient(context).startSmsRetriever().addOnCompleteListener(new ChannelCompleteListener(this, channelType));
        }
    }
}
