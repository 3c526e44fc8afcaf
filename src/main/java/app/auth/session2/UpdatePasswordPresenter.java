/*
 * Sends a new password to the server once the PIN flow for an existing container completes.
 * complete loads the container's user info and key store, checks the stored auth state, then
 * enqueues an update request holding firstPin on a service built with that key store. Results
 * reach the fragment through the inherited view: HTTP 200 calls hideWarning, other codes call
 * onValueChanged, and transport failures call showError. Loading is shown just before the request
 * and cleared in both callbacks.
 */
package app.auth.session2;

import android.content.Context;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.c.updatepassword.UpdatePasswordRequest;
import app.auth.model.AuthStep;
import app.auth.model.RequestType;
import app.auth.model.UserDataStore;
import app.ui.base.VisibilityListener;
import app.health.client.wallet.ui.base.pin.BaseView;
import app.ui.pinentry.PinView;
import auth.api.KeyStoreChallenge;
import app.auth.session.UserInfoFetcher;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;
import fr.obrilio.esante.wallet.service.api.manager.password.UpdatePasswordService;

import java.security.KeyStore;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import e.f.a.keystore.UserInfo;
import e.f.a.storage.UserInfoStore;
import e.f.a.storage.ValueTransformer;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import e.f.a.a.error.ApiException;

public final class UpdatePasswordPresenter extends BaseActivationFragment {
    public final Context context;
    public final String containerAlias;
    /**
     * Reads the container's user info in complete; the same store is passed to the base
     * constructor.
     */
    public UserInfoStore keyStoreManager;

    public UpdatePasswordPresenter(PinView view, Context context, String containerAlias, ValueTransformer valueTransform, UserInfoStore keyStoreManager, ContainerKeyService containerKeyService, KeyStoreChallenge keyStoreChallenge, int mask) {
        // Each set bit of mask creates the default for its argument; an unset bit passes the caller's argument.
        this(view, context, containerAlias,
                (mask & 8) != 0 ? new FingerprintProvider() : valueTransform,
                (mask & 16) != 0 ? new FileUserInfoStore() : keyStoreManager,
                (mask & 32) != 0 ? (ContainerKeyService) ServiceFactory.ContainerKeyServiceFactory.INSTANCE.create(context, null, null) : containerKeyService,
                (mask & 64) != 0 ? new UserInfoFetcher() : keyStoreChallenge);
    }

    /**
     * Private, so callers go through the mask constructor above, which fills in any defaults
     * first.
     */
    private UpdatePasswordPresenter(PinView view, Context context, String containerAlias, ValueTransformer valueTransform, UserInfoStore keyStoreManager, ContainerKeyService containerKeyService, KeyStoreChallenge keyStoreChallenge) {
        super(view, context, containerAlias, valueTransform, keyStoreManager, containerKeyService, keyStoreChallenge);
        this.context = context;
        this.containerAlias = containerAlias;
        this.keyStoreManager = keyStoreManager;
    }

    @Override
    public void complete() {
        // Without an alias nothing is loaded and the generic API error is shown through the branch
        // at the end.
        if (this.containerAlias != null) {
            // Set before any check, so it stays set even when the state check or a missing key
            // store ends the call early.
            this.resetPending = true;
            UserInfo loadUserInfo = this.keyStoreManager.loadUserInfo(this.context, this.containerAlias);
            KeyStore loadKeyStore = loadUserInfo == null ? null : loadUserInfo.loadKeyStore();
            UserDataStore userDataStore = UserDataStore.instance;
            // Any state other than READY returns silently: no error is shown and loading is not
            // touched.
            if (UserDataStore.getState(this.context) != AuthStep.READY) {
                return;
            }
            // No key store, because no user info is stored for the alias or it yields none, shows
            // the API error through showPin and makes sure loading is off.
            if (loadKeyStore == null) {
                PinView pinView = this.view;
                if (pinView != null) {
                    String string = this.context.getString(R.string.common_api_error);
                    pinView.showPin(string);
                }
                VisibilityListener loadingView2 = this.view;
                if (loadingView2 != null) {
                    loadingView2.onVisibilityChanged(false);
                }
                return;
            }
            // Loading is shown only once a request will really be sent; each callback below clears
            // it.
            VisibilityListener loadingView = this.view;
            if (loadingView != null) {
                loadingView.onVisibilityChanged(true);
            }
            ((UpdatePasswordService) ServiceFactory.UpdatePasswordServiceFactory.INSTANCE.create(this.context, loadKeyStore, null))
                    .update(RequestType.UPDATE_PASSWORD.keyUsage, new UpdatePasswordRequest(this.firstPin)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failures clear loading first; an ApiException is reported as network
                    // unavailability, anything else as the generic API error, and nothing is shown
                    // if the view is gone.
                    VisibilityListener loadingView3 = UpdatePasswordPresenter.this.view;
                    if (loadingView3 != null) {
                        loadingView3.onVisibilityChanged(false);
                    }
                    BaseView baseView;
                    int messageResId;
                    if (t instanceof ApiException) {
                        baseView = UpdatePasswordPresenter.this.view;
                        if (baseView == null) {
                            return;
                        }
                        messageResId = R.string.network_unavailable;
                    } else {
                        baseView = UpdatePasswordPresenter.this.view;
                        if (baseView == null) {
                            return;
                        }
                        messageResId = R.string.common_api_error;
                    }
                    baseView.showError(messageResId);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only exactly 200 counts as success; for example 204 or 500 both go to the
                    // error branch with error_code_11_2_0.
                    if (response.code() == 200) {
                        PinView pinView2 = UpdatePasswordPresenter.this.view;
                        if (pinView2 != null) {
                            pinView2.hideWarning();
                        }
                    } else {
                        PinView pinView3 = UpdatePasswordPresenter.this.view;
                        if (pinView3 != null) {
                            pinView3.onValueChanged(R.string.error_code_11_2_0, R.string.common_api_error, null);
                        }
                    }
                    // Loading is cleared after either outcome has been reported to the view.
                    VisibilityListener loadingView4 = UpdatePasswordPresenter.this.view;
                    if (loadingView4 != null) {
                        loadingView4.onVisibilityChanged(false);
                    }
                }
            });
            return;
        }
        BaseView baseView2 = this.view;
        if (baseView2 != null) {
            baseView2.showError(R.string.common_api_error);
        }
    }
}
