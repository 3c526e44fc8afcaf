/*
 * Receives the response to a container-key request made for ChallengePasswordPresenter and drives
 * that presenter and its view from it. Every response first turns loading off and clears
 * pinSubmitted. A 200 invalidates the session timer and loads the stored user info for the
 * returned container key. If its keystore opens and the stored auth state is READY, it starts a
 * session-token request and a user-info fetch, whose result goes to UserInfoStatusHandler. A 400
 * is parsed as an ErrorResponse to choose a wrong-PIN message, data deletion or the generic error;
 * any other code shows the generic error.
 */
package app.ui.challenge;

import android.util.Log;

import com.google.gson.GsonBuilder;

import app.api.service.ServiceFactory;

import f.a.a.a.t.e.c.containerkey.ContainerKeyResult;

import app.auth.model.AuthStep;

import app.auth.model.ErrorResponse;

import app.auth.model.UserDataStore;

import app.auth.response.AuthResultCallback;

import app.auth.session.SessionTimeoutManager;

import app.auth.session.UserInfoFetcher;

import app.auth.view.AuthResultView;

import app.health.client.wallet.ui.base.pin.BaseView;

import fr.obrilio.esante.wallet.ciba.R;

import fr.obrilio.esante.wallet.service.api.manager.jwt.ActivitiesJwtService;

import java.io.IOException;
import java.security.KeyStore;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

import e.f.a.keystore.UserInfo;

import app.device.fingerprint.FileUserInfoStore;

import e.f.a.a.error.ApiException;

public final class ChallengeAuthCallback implements Callback<ContainerKeyResult> {
    /**
     * The presenter whose view, flags and lazily created services this callback reads and writes;
     * it is the only state the callback touches.
     */
    public final ChallengePasswordPresenter viewModel;

    public ChallengeAuthCallback(ChallengePasswordPresenter challengePasswordPresenter) {
        this.viewModel = challengePasswordPresenter;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ContainerKeyResult> call, Response<ContainerKeyResult> response) {
        String containerKey;
        BaseView challengeView;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // getChallengeView() can return null, so every view call below is guarded and simply
        // skipped in that case.
        ChallengeView challengeView3 = this.viewModel.getChallengeView();
        if (challengeView3 != null) {
            challengeView3.setLoading(false);
        }
        // Cleared before any branch can return, so the flag is reset whichever outcome follows.
        this.viewModel.pinSubmitted = false;
        int code = response.code();
        // Codes other than 200 and 400, for example 401 or 500, go straight to the generic
        // common_api_error message.
        if (code != 200) {
            if (code != 400) {
                BaseView challengeView4 = this.viewModel.getChallengeView();
                if (challengeView4 != null) {
                    challengeView4.showError(R.string.common_api_error);
                    return;
                }
                return;
            }
            ResponseBody errorBody = response.errorBody();
            String string;
            try {
                // A null error body gives a null string, and Gson's fromJson returns null for it,
                // so that case ends in the generic error. An IOException while reading is rethrown
                // unchecked through sneakyThrow and escapes onResponse.
                string = errorBody == null ? null : errorBody.string();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            ErrorResponse errorResponse = null;
            try {
                // Malformed JSON is only logged; errorResponse then stays null and the generic
                // error is shown.
                errorResponse = new GsonBuilder().create().fromJson(string, ErrorResponse.class);
            } catch (Exception e) {
                Log.e("ErrorApi", "fromString: ", e);
            }
            if (errorResponse == null) {
                BaseView challengeView5 = this.viewModel.getChallengeView();
                if (challengeView5 != null) {
                    challengeView5.showError(R.string.common_api_error);
                    return;
                }
                return;
            }
            String code2 = errorResponse.getCode();
            if (code2 != null) {
                // The hash comparison only narrows the choice; each branch still confirms with
                // equals(), so a different string that shares a hash falls through to the generic
                // error at the end.
                int hashCode = code2.hashCode();
                if (hashCode != 363111475) {
                    if (hashCode != 363111476) {
                        if (hashCode == 363111477) {
                            if (code2.equals("BUSI-COMMON-3")) {
                                // With a leftAttempts count the message comes from the plural
                                // resource, and the same value is both the quantity and the format
                                // argument: for example, 2 selects the form for 2 and formats 2
                                // into it. Without a count, the fixed pin_wrong text is shown.
                                if (errorResponse.getLeftAttempts() == null) {
                                    BaseView challengeView6 = this.viewModel.getChallengeView();
                                    if (challengeView6 != null) {
                                        challengeView6.showError(R.string.pin_wrong);
                                        return;
                                    }
                                    return;
                                }
                                BaseView challengeView7 = this.viewModel.getChallengeView();
                                if (challengeView7 != null) {
                                    String quantityString = this.viewModel.getContext().getResources().getQuantityString(R.plurals.pin_wrong_password_attempts_left, errorResponse.getLeftAttempts().intValue(), errorResponse.getLeftAttempts());
                                    Intrinsics.checkNotNullExpressionValue(quantityString, "context.resources.getQua…                        )");
                                    challengeView7.showErrorMessage(quantityString);
                                    return;
                                }
                                return;
                            }
                        }
                    } else if (code2.equals("BUSI-COMMON-2")) {
                        // BUSI-COMMON-2 and BUSI-COMMON-1 are handled the same way: the presenter
                        // is flagged for data deletion and refresh() is called, with no error
                        // message.
                        this.viewModel.dataDeletionRequired = true;
                        this.viewModel.refresh();
                        return;
                    }
                } else if (code2.equals("BUSI-COMMON-1")) {
                    this.viewModel.dataDeletionRequired = true;
                    this.viewModel.refresh();
                    return;
                }
            }
            // BUSI-MANAGE-1 and any other error code
            BaseView challengeView2 = this.viewModel.getChallengeView();
            if (challengeView2 != null) {
                challengeView2.showError(R.string.common_api_error);
            }
            return;
        }
        ((SessionTimeoutManager) this.viewModel.challengeService.getValue()).invalidateSession();
        ContainerKeyResult body = response.body();
        if (body == null || (containerKey = body.getContainerKey()) == null) {
            return;
        }
        ChallengePasswordPresenter challengePasswordPresenter = this.viewModel;
        // The container key selects the stored user info. A null result here, or a null keystore
        // from it, leads to the shared generic error at the end.
        UserInfo loadUserInfo = ((FileUserInfoStore) challengePasswordPresenter.fileDataService.getValue()).loadUserInfo(challengePasswordPresenter.getContext(), containerKey);
        if (loadUserInfo == null) {
            challengeView = challengePasswordPresenter.getChallengeView();
            if (challengeView == null) {
                return;
            }
        } else {
            KeyStore loadKeyStore = loadUserInfo.loadKeyStore();
            if (loadKeyStore != null) {
                UserDataStore userDataStore = UserDataStore.instance;
                // If the stored auth state is not READY, the callback returns without any message
                // even though the keystore loaded.
                if (UserDataStore.getState(challengePasswordPresenter.getContext()) != AuthStep.READY) {
                    return;
                }
                ChallengeView challengeView8 = challengePasswordPresenter.getChallengeView();
                if (challengeView8 != null) {
                    // Loading is turned back on because two requests start here;
                    // UserInfoStatusHandler turns it off when the user-info fetch reports back.
                    challengeView8.setLoading(true);
                }
                Intrinsics.checkNotNullParameter(loadKeyStore, "p12");
                ActivitiesJwtService activitiesJwtService = (ActivitiesJwtService) ServiceFactory.ActivitiesJwtServiceFactory.INSTANCE.create(challengePasswordPresenter.getContext(), loadKeyStore, null);
                // The token response goes to the presenter's view cast to AuthResultView, which
                // ChallengeView extends. The user-info fetch is issued right after it, without
                // waiting for the token, and carries the container key and keystore forward.
                activitiesJwtService.getSessionToken().enqueue(new AuthResultCallback((AuthResultView) challengePasswordPresenter.view));
                ((UserInfoFetcher) challengePasswordPresenter.sessionService.getValue()).fetchUserInfo(challengePasswordPresenter.getContext(), loadKeyStore, new UserInfoStatusHandler(challengePasswordPresenter, containerKey, loadKeyStore));
                return;
            }
            challengeView = challengePasswordPresenter.getChallengeView();
            if (challengeView == null) {
                return;
            }
        }
        // Shared tail for the two failure cases above: no stored user info, or user info without a
        // keystore.
        challengeView.showError(R.string.common_api_error);
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ContainerKeyResult> call, Throwable th) {
        // On a transport failure, pinSubmitted is cleared, the generic error is shown and loading
        // is turned off; an ApiException then also shows the network_unavailable message.
        this.viewModel.pinSubmitted = false;
        BaseView challengeView = this.viewModel.getChallengeView();
        if (challengeView != null) {
            challengeView.showError(R.string.common_api_error);
        }
        ChallengeView challengeView2 = this.viewModel.getChallengeView();
        if (challengeView2 != null) {
            challengeView2.setLoading(false);
        }
        if (th instanceof ApiException) {
            ChallengeView challengeView3 = this.viewModel.getChallengeView();
            if (challengeView3 != null) {
                challengeView3.showErrorMessage(R.string.network_unavailable);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
