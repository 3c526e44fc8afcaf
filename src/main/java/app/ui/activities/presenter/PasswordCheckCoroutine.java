/*
 * Coroutine body that takes the presenter's context and the given key store and builds a
 * ChallengeService from them. It then enqueues two asynchronous requests: the challenge state and
 * the pending CIBA requests. Both responses arrive in callbacks that call back into the same
 * ActivationPresenter, either to show a challenge or to finish setup. Because the two calls are
 * independent, either response may reach the presenter first.
 */
package app.ui.activities.presenter;

import app.api.service.ServiceFactory;

import fr.obrilio.esante.wallet.service.api.authentication.challenge.ChallengeService;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.security.KeyStore;
import java.util.Objects;
import kotlin.ResultKt;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "fr.obrilio.esante.wallet.ui.main.home.HomePresenterImpl$passwordIsCorrect$1$1", f = "HomePresenterImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Key store handed to the service factory; it is carried into every copy that invoke and
    // create make.
    public final KeyStore $p12;
    // Presenter whose context builds the service and which receives both callbacks.
    public final ActivationPresenter this$0;

    public PasswordCheckCoroutine(ActivationPresenter presenter, KeyStore keyStore, kotlin.coroutines.Continuation<? super PasswordCheckCoroutine> completion) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.this$0 = presenter;
        this.$p12 = keyStore;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        // invoke builds a fresh instance bound to the given continuation and runs its body at once
        // with Unit. Both requests are therefore enqueued before invoke returns.
        PasswordCheckCoroutine passwordCheckCoroutine = new PasswordCheckCoroutine(this.this$0, this.$p12, completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        passwordCheckCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new PasswordCheckCoroutine(this.this$0, this.$p12, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any request is sent.
        ResultKt.throwOnFailure(obj);
        ActivationPresenter presenter = this.this$0;
        KeyStore keyStore = this.$p12;
        // A null presenter throws here, and a null key store throws on the next line, before the
        // factory is reached.
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(keyStore, "p12");
        // 4 is the default-argument mask of the factory call
        ChallengeService challengeService = (ChallengeService) ServiceFactory.ChallengeServiceFactory.INSTANCE.create(presenter.getContext(), keyStore, null);
        // enqueue returns immediately and Retrofit delivers each result to its callback later. No
        // order is kept between the state response and the pending-requests response.
        challengeService.state().enqueue(new StateCallback(presenter));
        challengeService.getPendingCIBARequests().enqueue(new PendingRequestsCallback(presenter));
        return kotlin.Unit.INSTANCE;
    }
}
