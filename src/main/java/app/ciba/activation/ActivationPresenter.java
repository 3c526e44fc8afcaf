/*
 * Drives the wallet activation flow. onQrCodeScanned verifies a scanned token through jwtManager,
 * stores the national id, then requests a Firebase messaging token, and
 * JwtActivationCompleteListener carries the flow on when that token arrives. onResend and onRevoke
 * call activationService with the stored token as a Bearer header and report outcomes through the
 * view. jwtToken is the shared state: it is cleared at the start of every scan and set only after
 * verification succeeds, and resend and revoke make no request while it is null. Subclasses supply
 * onError, onJwtError and the showDialogAction from ActivationView.
 */
package app.ciba.activation;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;

import auth.api.TokenVerifier;
import auth.api.WalletSetup;
import auth.callback.TokenListener;
import app.auth.model.ErrorResponse;
import app.auth.model.JwtActivationData;
import app.auth.model.ErrorKind;
import app.auth.model.UserDataStore;
import f.a.a.a.m.activation.ActivationPayload;
import app.events.CodeSentEvent;
import app.ui.base.ErrorView;

import e.f.a.a.callback.AuthCallback;
import e.f.a.a.error.ApiException;
import e.f.a.storage.UserInfoStore;
import e.f.a.storage.ValueTransformer;
import e.f.a.a.storage.SecurePrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.activation.ActivationService;
import fr.obrilio.esante.wallet.service.api.manager.userinfo.PublicUserInfoService;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base presenter of the wallet activation flow.
 */
public abstract class ActivationPresenter implements ActivationView {
    /**
     * Raw scanned token. It is set only in the verification success callback and cleared at each
     * new scan, and every server call sends it as "Bearer " + jwtToken.
     */
    public String jwtToken;
    /**
     * Code text shown through showMessage, written by SendCodeCallback from a 200 response body.
     * When it is null, the failure and retry paths cancel the flow instead of showing it.
     */
    public String pinCode;
    /**
     * When non-null, a non-200 revoke response shows this text as the error detail instead of the
     * generic deletion message.
     */
    public String errorMessage;
    /**
     * May be null. Every use copies it into a local and checks it first, so callbacks arriving
     * after the screen is gone do nothing visible.
     */
    public ActivationScreen view;
    public Context context;
    public ValueTransformer phoneFingerPrintManager;
    public ActivationService activationService;
    public UserInfoStore containerManager;
    public AuthCallback walletChallengeManager;
    public WalletSetup pushTokenManager;
    public TokenVerifier jwtManager;
    public PublicUserInfoService publicUserService;

    public ActivationPresenter(ActivationScreen view, Context context, ValueTransformer inPhoneFingerPrintManager,
            ActivationService activationService, UserInfoStore inContainerManager,
            AuthCallback walletChallengeManager, WalletSetup pushTokenManagerImpl, TokenVerifier jwtManager,
            PublicUserInfoService publicUserService) {
        this.view = view;
        this.context = context;
        phoneFingerPrintManager = inPhoneFingerPrintManager;
        this.activationService = activationService;
        containerManager = inContainerManager;
        this.walletChallengeManager = walletChallengeManager;
        pushTokenManager = pushTokenManagerImpl;
        this.jwtManager = jwtManager;
        this.publicUserService = publicUserService;
    }

    /**
     * Asks the server to send the code again. Without jwtToken it shows error_code_6_1_4 whose
     * click action cancels the flow, and makes no request.
     */
    @Override
    public void onResend() {
        if (jwtToken == null) {
            // Click action for the missing-token error; it only calls onCancel.
            final class CancelAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    ActivationPresenter.this.onCancel();
                    return Unit.INSTANCE;
                }

                CancelAction() {
                    super(0);
                }
            }
            showError(R.string.error_code_6_1_4, R.string.send_code_error, new CancelAction());
            return;
        }
        ActivationScreen view = this.view;
        if (view != null) {
            view.setProgressVisible(true);
        }
        // Progress is shown before the call is enqueued, and both callbacks hide it again.
        activationService.sendCode("Bearer " + jwtToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ActivationScreen view;
                int messageRes;
                // An ApiException is reported as the network being unavailable; any other
                // throwable as a generic send failure.
                if (t instanceof ApiException) {
                    view = ActivationPresenter.this.view;
                    if (view != null) {
                        messageRes = R.string.network_unavailable;
                        view.showToast(messageRes);
                    }
                } else {
                    view = ActivationPresenter.this.view;
                    if (view != null) {
                        messageRes = R.string.send_code_error;
                        view.showToast(messageRes);
                    }
                }
                ActivationScreen progressView = ActivationPresenter.this.view;
                if (progressView != null) {
                    progressView.setProgressVisible(false);
                }
                // After a failure, the code screen is shown again with the current pinCode, or the
                // flow is cancelled when there is no code; neither happens while no view is
                // attached.
                ActivationPresenter presenter = ActivationPresenter.this;
                ActivationScreen pinView = presenter.view;
                if (pinView != null) {
                    String pin = presenter.pinCode;
                    if (pin == null) {
                        presenter.onCancel();
                        return;
                    }
                    pinView.showMessage(pin);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ActivationScreen view = ActivationPresenter.this.view;
                    if (view != null) {
                        view.setProgressVisible(false);
                    }
                    // 200 shows a success toast and posts CodeSentEvent. 400 is parsed as an error
                    // body. Any other code shows error_code_6_1_3 with ResendRetryAction, which
                    // redisplays the code.
                    int code = response.code();
                    if (code != 200) {
                        if (code != 400) {
                            ErrorView errorView = ActivationPresenter.this.view;
                            if (errorView != null) {
                                errorView.showError(R.string.error_code_6_1_3, R.string.send_code_error,
                                        new ResendRetryAction(ActivationPresenter.this));
                            }
                        } else {
                            ResponseBody errorBody = response.errorBody();
                            // string() may throw IOException; the outer catch rethrows it
                            // unchecked.
                            String body = errorBody == null ? null : errorBody.string();
                            ErrorResponse errorApi;
                            // A body that is not valid JSON is logged and treated as null. A null
                            // body also yields null from Gson. Either case selects
                            // error_code_6_1_2.
                            try {
                                errorApi = new GsonBuilder().create().fromJson(body, ErrorResponse.class);
                            } catch (Exception ex) {
                                Log.e("ErrorApi", "fromString: ", ex);
                                errorApi = null;
                            }
                            ActivationScreen errorScreen;
                            int detailsRes;
                            if (errorApi != null) {
                                // Error code "BUSI-MANAGE-15" opens the subclass's dialog with no
                                // click action instead of an error. Any other parsed code shows
                                // error_code_6_1_1.
                                if (Objects.equals(errorApi.getCode(), "BUSI-MANAGE-15")) {
                                    ActivationPresenter.this.showDialogAction(null);
                                    return;
                                }
                                errorScreen = ActivationPresenter.this.view;
                                if (errorScreen == null) {
                                    return;
                                }
                                detailsRes = R.string.error_code_6_1_1;
                            } else {
                                errorScreen = ActivationPresenter.this.view;
                                if (errorScreen == null) {
                                    return;
                                }
                                detailsRes = R.string.error_code_6_1_2;
                            }
                            errorScreen.showError(detailsRes, R.string.send_code_error, null);
                        }
                    } else {
                        ActivationScreen successView = ActivationPresenter.this.view;
                        if (successView != null) {
                            successView.showToast(R.string.send_code_success);
                        }
                        // Posted on the default EventBus so subscribers learn that a new code was
                        // sent.
                        EventBus.getDefault().post(new CodeSentEvent());
                    }
                } catch (Throwable undeclared) {
                    // Rethrows the checked exception unchecked so onResponse keeps the Callback
                    // signature.
                    throw sneakyThrow(undeclared);
                }
            }

            // Rethrows checked exceptions (such as IOException from string()) without declaring them
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original throwable propagates
                // unchanged. The RuntimeException return type only lets callers write "throw".
                throw (T) thrown;
            }
        });
    }

    /**
     * Asks the server to revoke the current activation. Without jwtToken it shows a toast and
     * cancels the flow, making no request.
     */
    @Override
    public void onRevoke() {
        if (jwtToken == null) {
            ActivationScreen view = this.view;
            if (view != null) {
                view.showToast(R.string.deletion_failed_description);
            }
            onCancel();
            return;
        }
        ActivationScreen view = this.view;
        if (view != null) {
            view.setProgressVisible(true);
        }
        activationService.revoke("Bearer " + jwtToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any transport failure hides progress and shows error_code_6_3_2 with no click
                // action.
                ActivationScreen view = ActivationPresenter.this.view;
                if (view != null) {
                    view.setProgressVisible(false);
                }
                ActivationScreen errorView = ActivationPresenter.this.view;
                if (errorView != null) {
                    errorView.showError(R.string.error_code_6_3_2, R.string.network_unavailable, null);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ErrorView errorView;
                Integer titleRes;
                Function0 action;
                // On 200 the flow restarts by running onQrCodeScanned with the same token, which
                // clears jwtToken and verifies it again. That path returns early, so progress
                // stays visible for the new verification.
                if (response.code() == 200) {
                    ActivationPresenter presenter = ActivationPresenter.this;
                    String jwt = presenter.jwtToken;
                    if (jwt != null) {
                        presenter.onQrCodeScanned(jwt);
                        return;
                    } else {
                        // A 200 with no stored token shows an error whose action,
                        // RevokeRetryAction, cancels the flow.
                        errorView = presenter.view;
                        if (errorView != null) {
                            titleRes = R.string.error_code_6_3_2;
                            action = new RevokeRetryAction(ActivationPresenter.this);
                            errorView.showError(titleRes, R.string.deletion_failed_description, action);
                        }
                    }
                } else {
                    ActivationPresenter presenter = ActivationPresenter.this;
                    // For a non-200 response, errorMessage is shown as detail when it is set.
                    // Otherwise error_code_6_3_1 is shown with an action that cancels the flow.
                    if (presenter.errorMessage != null) {
                        ActivationScreen detailView = presenter.view;
                        if (detailView != null) {
                            Integer detailTitleRes = R.string.error_code_6_3_0;
                            String message = ActivationPresenter.this.errorMessage;
                            detailView.showErrorWithDetail(detailTitleRes, message);
                        }
                    } else {
                        errorView = presenter.view;
                        if (errorView != null) {
                            titleRes = R.string.error_code_6_3_1;
                            action = new RevokeCancelAction(ActivationPresenter.this);
                            errorView.showError(titleRes, R.string.deletion_failed_description, action);
                        }
                    }
                }
                // Hides progress on every path except the successful restart above.
                ActivationScreen progressView = ActivationPresenter.this.view;
                if (progressView != null) {
                    progressView.setProgressVisible(false);
                }
            }
        });
    }

    /**
     * Cancellation is only an ActivationPayload posted on the default EventBus; its subscribers
     * decide what cancelling does.
     */
    @Override
    public void onCancel() {
        EventBus.getDefault().post(new ActivationPayload());
    }

    /**
     * Show an error with a title and details string resource
     */
    @Override
    public void showError(int titleRes, int detailsRes, Function0<Unit> onClickAction) {
        ErrorView view = this.view;
        // Does nothing when no view is attached.
        if (view != null) {
            view.showError(titleRes, detailsRes, onClickAction);
        }
    }

    /**
     * Method called when a user has scanned an activation QR Code.
     * @param qrCode The QR Code, actually a JWT
     */
    @Override
    public void onQrCodeScanned(String qrCode) {
        ActivationScreen view = this.view;
        if (view != null) {
            view.setProgressVisible(true);
        }
        // Cleared before verifying, so while verification is pending or after it fails, resend,
        // revoke and activation have no token to use.
        jwtToken = null;
        jwtManager.verify(qrCode, new TokenListener() {
            @Override
            public void onError(ErrorKind jwtError) {
                // The subclass handles the failure before progress is hidden.
                ActivationPresenter.this.onJwtError(jwtError);
                ActivationScreen view = ActivationPresenter.this.view;
                if (view != null) {
                    view.setProgressVisible(false);
                }
            }

            @Override
            public void onSuccess(JwtActivationData jwtActivationData) {
                ActivationPresenter presenter = ActivationPresenter.this;
                // Only a verified token is kept.
                presenter.jwtToken = qrCode;
                Context context = presenter.context;
                String natId = jwtActivationData.natId;
                // Persists natId in SecurePrefs under "ud.d" and mirrors it in the static
                // UserDataStore.natId.
                SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.d", natId, context, "ud.a", false, 16);
                UserDataStore.natId = natId;
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                // JwtActivationCompleteListener waits on the token Task.
                Task task = messaging.getToken();
                // Activation continues in JwtActivationCompleteListener with the verified data;
                // progress stays visible until then.
                task.addOnCompleteListener(new JwtActivationCompleteListener(ActivationPresenter.this, jwtActivationData));
            }
        });
    }

    /**
     * Subclasses report activation failures here; JwtActivationCompleteListener and
     * SendCodeCallback call it.
     */
    public abstract void onError(ActivationError error);

    /**
     * Subclasses handle token verification failures from jwtManager.
     */
    public abstract void onJwtError(ErrorKind error);

}
