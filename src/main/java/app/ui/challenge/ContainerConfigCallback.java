/*
 * Handles the authentication configuration fetched after user info succeeds, and chooses between
 * authenticating directly and loading multifactor codes. On a 200 it picks the default or CIBA
 * configuration according to the challenge's modeAuth. It authenticates at once if the body is
 * empty or code-based multifactor is disabled; otherwise, and also on a 404, it calls loadCodes
 * with the container key and keystore. Other codes show the generic error, and a transport failure
 * reports a network error through onValueChanged.
 */
package app.ui.challenge;

import fr.obrilio.esante.wallet.ciba.R;

import app.auth.model.AuthenticationConfiguration;

import app.auth.model.AuthenticationModeConfiguration;

import app.auth.model.ChallengeData;

import kotlin.jvm.internal.Intrinsics;

import java.security.KeyStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContainerConfigCallback implements Callback<AuthenticationConfiguration> {
    /**
     * Challenge captured when UserInfoStatusHandler made the request; only its modeAuth is read
     * here.
     */
    public final ChallengeData configuration;
    public final String containerKey;
    public final KeyStore keyStore;
    public final ChallengePasswordPresenter viewModel;

    public ContainerConfigCallback(ChallengePasswordPresenter challengePasswordPresenter, ChallengeData challengeData, String str, KeyStore keyStore2) {
        this.viewModel = challengePasswordPresenter;
        this.configuration = challengeData;
        this.containerKey = str;
        this.keyStore = keyStore2;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<AuthenticationConfiguration> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        ChallengeView challengeView = this.viewModel.getChallengeView();
        if (challengeView != null) {
            challengeView.setLoading(false);
        }
        ChallengeView challengeView2 = this.viewModel.getChallengeView();
        if (challengeView2 != null) {
            // A failure is reported through ValueCallback.onValueChanged with its own error-code
            // resource, not through showError as the other branches do.
            challengeView2.onValueChanged(R.string.error_code_15_2_0, R.string.network_unavailable, null);
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<AuthenticationConfiguration> call, Response<AuthenticationConfiguration> response) {
        AuthenticationModeConfiguration cibaConfig;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ChallengeView challengeView = this.viewModel.getChallengeView();
        if (challengeView != null) {
            challengeView.setLoading(false);
        }
        int code = response.code();
        if (code == 200) {
            // An empty 200 body is handled as if multifactor were off: the presenter authenticates
            // directly.
            if (response.body() == null) {
                this.viewModel.authenticate(this.containerKey);
                return;
            }
            // Ordinal 0 selects the default configuration and ordinal 1 the CIBA one; any further
            // enum constant throws NoWhenBranchMatchedException, so a new mode needs a branch
            // here.
            int ordinal = this.configuration.getModeAuth().ordinal();
            if (ordinal == 0) {
                AuthenticationConfiguration body = response.body();
                Intrinsics.checkNotNull(body);
                cibaConfig = body.getDefaultConfig();
            } else if (ordinal == 1) {
                AuthenticationConfiguration body2 = response.body();
                Intrinsics.checkNotNull(body2);
                cibaConfig = body2.getCibaConfig();
            } else {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // For example, modeAuth ordinal 1 with code multifactor enabled in the CIBA
            // configuration falls through to loadCodes below; with it disabled, the presenter
            // authenticates immediately.
            if (!cibaConfig.getMultiFactor().getCode().getEnabled()) {
                this.viewModel.authenticate(this.containerKey);
                return;
            }
        } else if (code != 404) {
            // Unlike the other branches, this one uses the presenter's view field directly instead
            // of getChallengeView(), with no null check.
            this.viewModel.view.showError(R.string.common_api_error);
            return;
        }
        this.viewModel.loadCodes(this.containerKey, this.keyStore);
    }
}
