/*
 * Receives the user-info fetch result requested in ChallengeAuthCallback and continues the login
 * chain. Loading is always turned off first. On the first result constant it requests the
 * authentication configuration for the current challenge, and ContainerConfigCallback handles the
 * reply and carries the container key and keystore on. On the second constant it shows the generic
 * error, and any other constant is ignored.
 */
package app.ui.challenge;

import app.api.service.ServiceFactory;

import app.auth.model.ChallengeData;

import app.auth.model.UserDataStore;

import app.auth.session.UserInfoFetcher;

import app.health.client.wallet.ui.base.pin.BaseView;

import fr.obrilio.esante.wallet.ciba.R;

import fr.obrilio.esante.wallet.service.api.authentication.config.AuthenticationConfigurationService;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import java.security.KeyStore;
import java.util.Objects;

public final class UserInfoStatusHandler extends Lambda<Unit> implements Function1<UserInfoFetcher.FetchResult, Unit> {
    /**
     * The container key and keystore from the successful container-key response, kept so they can
     * be passed unchanged to ContainerConfigCallback.
     */
    public final String containerKey;
    public final KeyStore keyStore;
    public final ChallengePasswordPresenter viewModel;

    public UserInfoStatusHandler(ChallengePasswordPresenter challengePasswordPresenter, String str, KeyStore keyStore2) {
        super(1);
        this.viewModel = challengePasswordPresenter;
        this.containerKey = str;
        this.keyStore = keyStore2;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(UserInfoFetcher.FetchResult fetchResult) {
        UserInfoFetcher.FetchResult fetchResult2 = fetchResult;
        Intrinsics.checkNotNullParameter(fetchResult2, "userInfoStatus");
        ChallengeView challengeView = this.viewModel.getChallengeView();
        if (challengeView != null) {
            challengeView.setLoading(false);
        }
        // Dispatch uses the enum ordinal, so it depends on the declaration order in
        // UserInfoFetcher.FetchResult: 0 continues, 1 shows an error, and any higher value does
        // nothing and leaves loading off.
        int ordinal = fetchResult2.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                BaseView challengeView2 = this.viewModel.getChallengeView();
                if (challengeView2 != null) {
                    challengeView2.showError(R.string.common_api_error);
                }
            }
        } else {
            ChallengePasswordPresenter challengePasswordPresenter = this.viewModel;
            String str = this.containerKey;
            KeyStore keyStore2 = this.keyStore;
            Objects.requireNonNull(challengePasswordPresenter);
            // A null container key or keystore throws at these checks, before any request is sent.
            Intrinsics.checkNotNullParameter(str, "containerKey");
            Intrinsics.checkNotNullParameter(keyStore2, "p12");
            ChallengeView challengeView3 = challengePasswordPresenter.getChallengeView();
            if (challengeView3 != null) {
                // Loading is turned on before the challengeData check. When challengeData is null,
                // no request is made and loading is turned off again.
                challengeView3.setLoading(true);
            }
            UserDataStore userDataStore = UserDataStore.instance;
            // The challenge is read from the static UserDataStore.currentChallenge now, when the
            // fetch returns, not when the flow started.
            ChallengeData challengeData = UserDataStore.currentChallenge;
            // The configuration service is created without a keystore, unlike the JWT service in
            // ChallengeAuthCallback, and the container key and keystore travel inside the
            // callback.
            if (challengeData != null) {
                ((AuthenticationConfigurationService) ServiceFactory.AuthenticationConfigurationServiceFactory.INSTANCE.create(challengePasswordPresenter.getContext(), null, null))
                        .getConfiguration().enqueue(new ContainerConfigCallback(challengePasswordPresenter, challengeData, str, keyStore2));
            } else if (challengeView3 != null) {
                challengeView3.setLoading(false);
            }
        }
        return Unit.INSTANCE;
    }
}
