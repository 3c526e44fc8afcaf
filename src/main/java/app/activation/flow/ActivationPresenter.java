/*
 * Drives the OTP step of device activation. It sends the entered code and the decrypted device
 * identifier, authorised by the stored activation code, and turns each server answer into a view
 * update. showMessage posts the pairing request. A 200 reply hands the returned token to the token
 * verifier, and JwtCallback finishes activation from there. Errors become view messages, and some
 * carry a follow-up action that calls back into showHelp or showActivationError. The OTP can also
 * arrive from a deep link through showFragment or from an EventBus event, and every path here
 * checks the shared view field for null before using it.
 */
package app.activation.flow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.activation.CommonActivationResult;
import f.a.a.a.t.e.activation.MobileActivationPairingRequest;
import auth.api.TokenVerifier;
import app.auth.session.AppResetter;
import app.auth.session.JwtTokenVerifier;
import f.a.a.a.m.activation.ActivationCodeRequest;
import f.a.a.a.m.activation.ActivationMapper;
import f.a.a.a.m.activation.ActivationPayload;
import app.auth.model.AuthStep;
import app.auth.model.ErrorResponse;
import app.auth.model.UserDataStore;
import animation.ActivationUrlParser;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.GsonBuilder;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.activation.ActivationService;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import e.f.a.storage.ValueTransformer;
import app.device.fingerprint.FingerprintProvider;
import e.f.a.a.storage.SecurePrefs;
import e.f.a.a.error.ApiException;

/**
 * Implements ConsentView so a screen can call showMessage, showFragment and showHelp; JwtCallback
 * and the action classes read its public fields.
 */
public final class ActivationPresenter implements ConsentView {

    /**
     * Log tag used only when a 400 error body fails to parse.
     */
    private static final String TAG = "ErrorApi";

    /**
     * May be null; every handler checks it and returns without reporting when it is.
     */
    public ActivationView view;

    /**
     * Decrypts the stored FIREBASE_ID before it goes into the pairing request.
     */
    public ValueTransformer fingerPrintManager;

    /**
     * Verifies the activation token from a 200 reply and reports the outcome to a JwtCallback.
     */
    public TokenVerifier jwtManager;


    // Bit 4 of defaults creates the fingerprint manager, bit 8 the JWT manager.
    public ActivationPresenter(ActivationView view, Context context, ValueTransformer fingerprintManager,
            TokenVerifier jwtManager, int defaults) {

        this.view = view;

        // With a bit clear, the argument is kept as passed. Example: defaults 12 gives 12&4=4 and
        // 12&8=8, so both are created; defaults 4 creates only the fingerprint manager and keeps
        // the passed jwtManager.
        this.fingerPrintManager = (defaults & 4) != 0 ? new FingerprintProvider() : fingerprintManager;
        this.jwtManager = (defaults & 8) != 0 ? new JwtTokenVerifier(context, null, 2) : jwtManager;
    }


    /**
     * Sends the entered OTP as code. Visibility is set true here and set false in every outcome.
     * Without a stored activation code there is no bearer token, so it goes straight to
     * showActivationError, which resets the app. Otherwise the request runs asynchronously and its
     * results arrive in the callback below.
     */
    @Override
    public void showMessage(String code, final Context context) {
        String message = "code is " + code;
        if (this.view != null) {
            this.view.onVisibilityChanged(true);
        }
        final String activationCode = UserDataStore.getActivationCode(context);
        if (activationCode != null) {
            ValueTransformer fingerPrintManager = this.fingerPrintManager;
            // The device identifier is read from secure prefs with a null default and decrypted
            // before sending.
            String firebaseIdCreate = fingerPrintManager.decrypt(context,
                    (String) SecurePrefs.getWithDefaults(SecurePrefs.instance,
                            "FIREBASE_ID", context, null, false, "extra", String.class, 12));
            // Pairs the decrypted identifier with the entered code; the call is authorised with
            // "Bearer " followed by the stored activation code.
            MobileActivationPairingRequest activationRequest =
                    new MobileActivationPairingRequest(firebaseIdCreate, code);
            ((ActivationService) ServiceFactory.ActivationServiceFactory.INSTANCE.create(
                    context, null, null))
                    .mobileActivationPairing(activationRequest, "Bearer " + activationCode)
                    .enqueue(new Callback<CommonActivationResult>() {
                        // Called when there is no HTTP response at all. An ApiException yields the
                        // network-unavailable message (10_1_12), anything else the generic error
                        // (10_1_13), and neither offers an action.
                        @Override
                        public void onFailure(Call<CommonActivationResult> call, Throwable t) {
                            if (view != null) {
                                view.onVisibilityChanged(false);
                            }
                            if (view != null) {
                                view.hideLoading();
                            }
                            if (t instanceof ApiException) {
                                ActivationView intlActivationView = view;
                                if (null == intlActivationView) {
                                    return;
                                }
                                intlActivationView.onValueChanged(R.string.error_code_10_1_12,
                                        R.string.network_unavailable, null);
                            } else {
                                ActivationView intlActivationView = view;
                                if (null == intlActivationView) {
                                    return;
                                }
                                intlActivationView.onValueChanged(R.string.error_code_10_1_13,
                                        R.string.common_api_error, null);
                            }
                        }

                        @Override
                        public void onResponse(Call<CommonActivationResult> call,
                                Response<CommonActivationResult> response) {
                            // Any Throwable from this handler is rethrown as is through rethrow,
                            // without being wrapped.
                            try {
                                if (view != null) {
                                    view.onVisibilityChanged(false);
                                }
                                // Only 200 counts as success; a 200 with a null body just ends
                                // with visibility cleared and no message.
                                if (response.code() == 200) {
                                    CommonActivationResult body = response.body();
                                    if (body != null) {
                                        // Activation finishes asynchronously in JwtCallback, which
                                        // keeps the body so it can save the token on success.
                                        jwtManager.verify(body.getActivationToken(),
                                                new JwtCallback(ActivationPresenter.this, context, body));
                                    }
                                } else {
                                    switch (response.code()) {
                                        case 400: {
                                            if (view != null) {
                                                view.hideLoading();
                                            }
                                            ResponseBody responseBody = response.errorBody();
                                            ErrorResponse errorResponse = null;
                                            // A missing body gives null, and Gson returns null for
                                            // null input, so a missing body and unparsable JSON
                                            // (logged) both end in the generic 10_1_6 message.
                                            String strBody = responseBody == null ? null : responseBody.string();
                                            try {
                                                errorResponse =
                                                        new GsonBuilder().create().fromJson(strBody, ErrorResponse.class);
                                            } catch (Exception e2) {
                                                Log.e(TAG, "fromString: ", e2);
                                            }
                                            if (errorResponse != null) {
                                                String errorCode = errorResponse.getCode();
                                                // BUSI-MANAGE-5 goes to showLockedOut with the
                                                // attempts left. BUSI-MANAGE-11 is the expired-OTP
                                                // message, whose action returns to channel selection
                                                // via showHelp. Any other code offers
                                                // showActivationError, which resets the app.
                                                if (Intrinsics.areEqual(errorCode, "BUSI-MANAGE-5")) {
                                                    if (view != null) {
                                                        view.hideLoading();
                                                    }
                                                    if (view == null) {
                                                        return;
                                                    }
                                                    view.showLockedOut(errorResponse.getLeftAttempts());
                                                    return;
                                                } else if (Intrinsics.areEqual(errorCode, "BUSI-MANAGE-11")) {
                                                    if (view == null) {
                                                        return;
                                                    }
                                                    view.onValueChanged(R.string.error_code_10_1_4, R.string.otp_validation_expired,
                                                            new NavigateToChannelSelectionAction(ActivationPresenter.this, context));
                                                    return;
                                                } else {
                                                    if (view == null) {
                                                        return;
                                                    }
                                                    view.onValueChanged(R.string.error_code_10_1_5, R.string.common_api_error,
                                                            new ShowActivationErrorAction(ActivationPresenter.this, context));
                                                    return;
                                                }
                                            } else {
                                                ActivationView intlActivationView2 = view;
                                                if (null == intlActivationView2) {
                                                    return;
                                                }
                                                int i2 = R.string.error_code_10_1_6;
                                                int i3 = R.string.common_api_error;
                                                intlActivationView2.onValueChanged(i2, i3, null);
                                                return;
                                            }
                                        }
                                        // On 401 the message's action runs showActivationError,
                                        // which resets the app.
                                        case 401:
                                            if (view == null) {
                                                return;
                                            }
                                            view.onValueChanged(R.string.error_code_10_1_8, R.string.common_api_error,
                                                    new RetryActivationErrorAction(ActivationPresenter.this, context));
                                            return;
                                        // Any other status, such as 500, shows 10_1_7 with no
                                        // action.
                                        default: {
                                            if (view != null) {
                                                view.hideLoading();
                                            }
                                            ActivationView intlActivationView3 = view;
                                            if (intlActivationView3 == null) {
                                                return;
                                            }
                                            intlActivationView3.onValueChanged(R.string.error_code_10_1_7,
                                                    R.string.common_api_error, null);
                                            break;
                                        }
                                    }
                                }
                            } catch (Throwable undeclared) {
                                throw rethrow(undeclared);
                            }
                        }

                        // Lets the IOException of errorBody().string() pass unchecked.
                        @SuppressWarnings("unchecked")
                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }
                    });
        } else {
            // No activation code is stored: visibility is cleared first, then the error is shown
            // and the app reset.
            if (this.view != null) {
                this.view.onVisibilityChanged(false);
            }
            showActivationError(context);
        }
    }

    // A deep link that carries a six-digit code fills in the OTP field.
    @Override
    public void showFragment(FragmentActivity activity) {
        // A missing intent, data URI or URI string leaves extractActivationId null, so nothing is
        // filled.
        Intent intent = activity.getIntent();
        Uri data;
        String pairingCode;
        String extractActivationId;
        if (intent != null && (data = intent.getData()) != null && (pairingCode = data.toString()) != null) {
            extractActivationId = ActivationUrlParser.extractActivationId(pairingCode);
        } else {
            extractActivationId = null;
        }
        if (extractActivationId != null) {
            Pattern pattern = Pattern.compile("\\d{6}");
            // matches() needs the whole string to be six digits: "123456" fills the field, while
            // "1234567" or "12a456" is ignored and the intent is left as is.
            if (pattern.matcher(extractActivationId).matches()) {
                if (this.view != null) {
                    this.view.fillOtpCode(extractActivationId);
                }
                // Clearing the URI stops the same link from refilling the field on a later call.
                activity.getIntent().setData(null);
            }
        }
    }

    /**
     * EventBus calls this for each posted ActivationCodeRequest while the presenter is registered;
     * the code goes to the view without the six-digit check used for links.
     */
    @Subscribe
    public final void onOTPReceivedEvent(ActivationCodeRequest mOTPReceivedEvent) {
        if (this.view != null) {
            this.view.fillOtpCode(mOTPReceivedEvent.activationCode);
        }
    }

    /**
     * Stores CHANNEL_SELECTION as the flow state before posting ActivationMapper, so the state is
     * already saved when the event goes out.
     */
    @Override
    public void showHelp(Context context) {
        UserDataStore.setState(context, AuthStep.CHANNEL_SELECTION);
        EventBus.getDefault().post(new ActivationMapper());
    }

    /**
     * Shows the activation error text, then resets the app through AppResetter and posts
     * ActivationPayload; the reset and the post happen even with no view. Reached when no
     * activation code is stored and from the 401 and other-400 actions.
     */
    public final void showActivationError(Context context) {
        if (this.view != null) {
            ActivationView intlActivationView = this.view;
            String string = context.getString(R.string.activation_error);
            intlActivationView.showError(string);
        }
        new AppResetter().resetApp(context);
        EventBus.getDefault().post(new ActivationPayload());
    }
}
