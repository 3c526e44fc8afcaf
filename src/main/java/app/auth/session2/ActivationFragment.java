/*
 * Finishes device activation once the user has chosen a PIN. complete() sends the stored
 * activation code and firstPin to the activation service. On a 200 with a body it stores the
 * returned encrypted container, marks the auth step READY and sends a container-key request whose
 * reply goes to SessionTokenCallback. Progress, messages and retry callbacks all go through the
 * single view inherited from the base presenter, used here as visibility listener, value callback
 * and pin view. Every error path hides progress first; some then only reset, others reset and
 * restart activation through the base class.
 */
package app.auth.session2;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;

import app.api.service.ServiceFactory;
import auth.api.KeyStoreChallenge;
import app.auth.challenge.ChallengeHandler;
import app.auth.model.AuthStep;
import app.auth.model.ErrorResponse;
import app.auth.model.RequestType;
import app.auth.model.UserDataStore;
import app.auth.session.UserInfoFetcher;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import app.ui.base.VisibilityListener;
import app.ui.callback.ValueCallback;
import app.ui.pinentry.PinView;

import e.f.a.a.callback.AuthCallback;
import e.f.a.a.error.ApiException;
import e.f.a.a.storage.SecurePrefs;
import e.f.a.storage.UserInfoStore;
import e.f.a.storage.ValueTransformer;

import f.a.a.a.t.e.activation.MobileActivationFinalizeRequest;
import f.a.a.a.t.e.activation.MobileActivationFinalizeResult;
import f.a.a.a.t.e.c.containerkey.ContainerKeyRequest;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.activation.ActivationService;
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActivationFragment extends BaseActivationFragment
{
    /**
     * Holds the same Context the base class keeps in context, so the callback code uses the two
     * names interchangeably.
     */
    public final Context appContext;
    /**
     * Copied from the base field right after super returns, so it starts as the same object as
     * fingerPrintManager; reassigning either field later does not change the other.
     */
    public final ValueTransformer fingerPrintManager2;
    public final ActivationService activationService;
    public AuthCallback walletChallengeManager;
    /**
     * Starts as the same store as the base containerManager; the success path writes through this
     * field and reads back through the base field.
     */
    public UserInfoStore containerManager2;

    /**
     * Bits of i2 map to arguments as 4 userId (replaced by null), 8 fingerprint transformer, 16
     * activation service, 32 challenge manager, 64 container store, 128 container-key service and
     * 256 user-info component; bits 1 and 2 are not examined. For example, i2 = 48 builds an
     * ActivationService from its factory and a new ChallengeHandler, and keeps every other
     * argument as passed.
     */
    public ActivationFragment(final PinView view,
                              final Context context,
                              final String userId,
                              final ValueTransformer inPhoneFingerPrintManager,
                              final ActivationService activationService,
                              final AuthCallback walletChallengeManager,
                              final UserInfoStore containerManager2, ContainerKeyService containerKeyService, KeyStoreChallenge userInfoManager, int i2)
    {
        // Each set bit of i2 replaces the matching argument with its default instance.
        super(view, context, (i2 & 4) != 0 ? null : userId,
                (i2 & 8) != 0 ? new FingerprintProvider() : inPhoneFingerPrintManager,
                (i2 & 64) != 0 ? new FileUserInfoStore() : containerManager2,
                (i2 & 128) != 0 ? (ContainerKeyService) ServiceFactory.ContainerKeyServiceFactory.INSTANCE.create(context, null, null) : containerKeyService,
                (i2 & 256) != 0 ? new UserInfoFetcher() : userInfoManager);
        final ActivationService service = (i2 & 16) != 0 ? (ActivationService) ServiceFactory.ActivationServiceFactory.INSTANCE.create(context, null, null) : activationService;
        final AuthCallback challengeManager = (i2 & 32) != 0 ? new ChallengeHandler() : walletChallengeManager;
        // These checks run on the resolved values, so a null argument is accepted when its default
        // bit is set.
        Intrinsics.checkNotNullParameter(service, "activationService");
        Intrinsics.checkNotNullParameter(challengeManager, "walletChallengeManager");
        this.appContext = context;
        this.fingerPrintManager2 = this.fingerPrintManager;
        this.activationService = service;
        this.walletChallengeManager = challengeManager;
        this.containerManager2 = this.containerManager;
    }

    public final void complete() {
        // Set before any branch, so it stays set even on the early return for a missing activation
        // code.
        this.resetPending = true;
        final VisibilityListener vl = this.view;
        if (vl != null) {
            vl.onVisibilityChanged(true);
        }
        final String activationCode = UserDataStore.getActivationCode(this.appContext);
        // Without an activation code no request is sent: progress is hidden, activation_error is
        // shown on the pin view, and restartActivation resets the app and posts ActivationPayload.
        if (activationCode == null) {
            final VisibilityListener vl2 = this.view;
            if (vl2 != null) {
                vl2.onVisibilityChanged(false);
            }
            final PinView pinView = this.view;
            if (pinView != null) {
                final String string = this.appContext.getString(R.string.activation_error);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.activation_error)");
                pinView.showPin(string);
            }
            this.restartActivation();
            return;
        }
        final ValueTransformer fingerPrintManager2 = this.fingerPrintManager2;
        final Context context = this.appContext;
        Intrinsics.checkNotNullParameter(context, "context");
        // The request pairs the decrypted value stored under "FIREBASE_ID" in SecurePrefs with the
        // PIN held in firstPin.
        final MobileActivationFinalizeRequest mobileActivationFinalizeRequest = new MobileActivationFinalizeRequest(fingerPrintManager2.decrypt(context, (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", context, null, false, "extra", String.class, 12)), this.firstPin);
        // The activation code travels as a bearer credential. enqueue returns at once, so
        // complete() ends here and every outcome is handled in the anonymous callback.
        this.activationService.mobileActivationFinalize(mobileActivationFinalizeRequest, "Bearer " + activationCode).enqueue(new Callback<MobileActivationFinalizeResult>() {
            @Override
            public void onResponse(final Call<MobileActivationFinalizeResult> call, final Response<MobileActivationFinalizeResult> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Any code other than 200, 400 or 401 falls to default, including other 2xx codes:
                // for example, 500 or 204 hides progress and shows error_code_11_1_6 with
                // common_api_error.
                switch (response.code()) {
                    default: {
                        final VisibilityListener vl = ActivationFragment.this.view;
                        if (vl != null) {
                            vl.onVisibilityChanged(false);
                        }
                        final ValueCallback value_callback = ActivationFragment.this.view;
                        if (value_callback != null) {
                            final Integer errorCode = R.string.error_code_11_1_6;
                            final int message = R.string.common_api_error;
                            final ActivationFragment fragment = ActivationFragment.this;
                            // The view decides when to run this Function0, and running it only
                            // calls reset, unlike the 400/401 callbacks that also restart
                            // activation.
                            value_callback.onValueChanged(errorCode, message, new Function0()
                                    {
                                        public Object invoke() {
                                            fragment.reset();
                                            return Unit.INSTANCE;
                                        }
                                    });
                        }
                        break;
                    }
                    case 200: {
                        final MobileActivationFinalizeResult result = response.body();
                        if (result != null) {
                            final ActivationFragment fragment = ActivationFragment.this;
                            // The static user-info cache is cleared and the READY step persisted
                            // before the container is written, so if writeContent throws, the step
                            // is already READY.
                            UserDataStore.userInfo = null;
                            UserDataStore.setState(fragment.appContext, AuthStep.READY);
                            try {
                                // Any exception from writeContent, checked or not, leaves
                                // onResponse unchanged through rethrowUnchecked.
                                fragment.containerManager2.writeContent(fragment.appContext, result.getEncryptedContainer());
                            } catch (Throwable thrown) {
                                throw rethrowUnchecked(thrown);
                            }
                            // The counter returned by the server seeds the challenge manager
                            // before the key request is sent.
                            fragment.walletChallengeManager.configure(fragment.appContext, result.getCounter());
                            final VisibilityListener vl2 = fragment.view;
                            if (vl2 != null) {
                                // Progress is shown again because a second network call follows.
                                vl2.onVisibilityChanged(true);
                            }
                            final ValueTransformer fingerPrintManager = fragment.fingerPrintManager;
                            final Context c = fragment.context;
                            Intrinsics.checkNotNullParameter(c, "context");
                            final String firebaseId = fingerPrintManager.decrypt(c, (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", c, null, false, "extra", String.class, 12));
                            final String firstPin = fragment.firstPin;
                            final String storedNatId = UserDataStore.getNatId(fragment.context);
                            // A missing national ID is sent as an empty string rather than null.
                            final String natId = storedNatId == null ? "" : storedNatId;
                            // This reads back the container written a few lines above, so it must
                            // stay after writeContent. Both fields name the same store unless one
                            // of them has been reassigned.
                            final String content = fragment.containerManager.readContent(fragment.context);
                            final ContainerKeyRequest containerKeyRequest = new ContainerKeyRequest(firebaseId, firstPin, natId, content);
                            // Key usage comes from RequestType.AUTENTICATION, and the reply is
                            // handled by SessionTokenCallback for this fragment.
                            fragment.containerKeyService.getSecretKey(containerKeyRequest, RequestType.AUTENTICATION.keyUsage).enqueue(new SessionTokenCallback(fragment));
                        } else {
                            // Reached only for a 200 without a body.
                            final VisibilityListener vl3 = ActivationFragment.this.view;
                            if (vl3 != null) {
                                vl3.onVisibilityChanged(false);
                            }
                        }
                        break;
                    }
                    case 400:
                    case 401: {
                        final VisibilityListener vl4 = ActivationFragment.this.view;
                        if (vl4 != null) {
                            vl4.onVisibilityChanged(false);
                        }
                        // An OkHttp body can be read only once, and string() consumes it fully.
                        final ResponseBody errorBody = response.errorBody();
                        String errorJson;
                        try {
                            // A missing body gives null JSON, and Gson's fromJson returns null for
                            // a null string, which leads to error_code_11_1_5.
                            errorJson = errorBody == null ? null : errorBody.string();
                        } catch (Throwable thrown) {
                            throw rethrowUnchecked(thrown);
                        }
                        ErrorResponse fromString = null;
                        try {
                            // Malformed JSON throws, is logged and leaves fromString null, which
                            // also leads to error_code_11_1_5. Any well-formed JSON object gives
                            // error_code_11_1_4.
                            fromString = new GsonBuilder().create().fromJson(errorJson, ErrorResponse.class);
                        } catch (Exception e) {
                            Log.e("ErrorApi", "fromString: ", e);
                        }
                        final ActivationFragment fragment = ActivationFragment.this;
                        // The two branches differ only in the error code. Both callbacks reset
                        // first and then restart activation through the base class.
                        if (fromString != null) {
                            final ValueCallback value_callback2 = fragment.view;
                            if (value_callback2 != null) {
                                final Integer errorCode2 = R.string.error_code_11_1_4;
                                final int message2 = R.string.activation_error;
                                value_callback2.onValueChanged(errorCode2, message2, new Function0()
                                        {
                                            public Object invoke() {
                                                fragment.reset();
                                                fragment.restartActivation();
                                                return Unit.INSTANCE;
                                            }
                                        });
                            }
                        }
                        else {
                            final ValueCallback value_callback3 = fragment.view;
                            if (value_callback3 != null) {
                                final Integer errorCode3 = R.string.error_code_11_1_5;
                                final int message3 = R.string.activation_error;
                                value_callback3.onValueChanged(errorCode3, message3, new Function0()
                                        {
                                            public Object invoke() {
                                                fragment.reset();
                                                fragment.restartActivation();
                                                return Unit.INSTANCE;
                                            }
                                        });
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailure(final Call<MobileActivationFinalizeResult> call, final Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                final VisibilityListener vl = ActivationFragment.this.view;
                if (vl != null) {
                    vl.onVisibilityChanged(false);
                }
                // Reset runs before any message and whether or not a view is attached.
                ActivationFragment.this.reset();
                // An ApiException shows network_unavailable and any other throwable shows
                // common_api_error; with no view, nothing is shown.
                if (t instanceof ApiException) {
                    final PinView pinView = ActivationFragment.this.view;
                    if (pinView == null) {
                        return;
                    }
                    final String string = ActivationFragment.this.appContext.getString(R.string.network_unavailable);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.network_unavailable)");
                    pinView.showPin(string);
                }
                else {
                    final PinView pinView2 = ActivationFragment.this.view;
                    if (pinView2 == null) {
                        return;
                    }
                    final String string = ActivationFragment.this.appContext.getString(R.string.common_api_error);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.common_api_error)");
                    pinView2.showPin(string);
                }
            }

            /**
             * Rethrows the throwable as is, without declaring it.
             */
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
                // At the call sites T is inferred as RuntimeException, and the erased cast is
                // never checked, so the original throwable propagates. Callers write throw only so
                // the compiler treats the branch as ending.
                throw (T) thrown;
            }
        });
    }
}
