package app.ui.activities.presenter;

import app.api.service.ServiceFactory;

import fr.obrilio.esante.wallet.service.api.authentication.challenge.ChallengeService;

import h.v.c.j_2;

import i.a.f0;

import java.security.KeyStore;
import java.util.Objects;

/**
 * Sends two independent requests built from the same keystore. Their replies may arrive in either
 * order, and both can lead to showChallenge.
 */
@h.s.j.a.e_2(c = "fr.obrilio.esante.wallet.ui.main.home.HomePresenterImpl$passwordIsCorrect$1$1", f = "HomePresenterImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordCheckCoroutine extends h.s.j.a.i_2 implements h.v.b.p {
    public final KeyStore $p12;
    public final HomePresenterImpl this$0;

    public PasswordCheckCoroutine(HomePresenterImpl presenter, KeyStore keyStore, h.s.d_2<? super PasswordCheckCoroutine> completion) {
        super(2, (h.s.d_2) completion);
        this.this$0 = presenter;
        this.$p12 = keyStore;
    }

    @Override
    public Object G(Object scope, Object continuation) {
        f0 coroutineScope = (f0) scope;
        h.s.d_2 completion = (h.s.d_2) continuation;
        PasswordCheckCoroutine passwordCheckCoroutine = new PasswordCheckCoroutine(this.this$0, this.$p12, completion);
        h.o unit = h.o.a;
        // Builds a fresh instance and runs its body right away, returning Unit.
        passwordCheckCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final h.s.d_2<h.o> create(Object value, h.s.d_2<?> completion) {
        return (h.s.d_2<h.o>) (h.s.d_2) new PasswordCheckCoroutine(this.this$0, this.$p12, (h.s.d_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b.d0.a.V1(obj);
        HomePresenterImpl presenter = this.this$0;
        KeyStore keyStore = this.$p12;
        // Throws NullPointerException if no presenter was given.
        Objects.requireNonNull(presenter);
        j_2.e(keyStore, "p12");
        // 4 is the default-argument mask of the factory call
        ChallengeService challengeService = (ChallengeService) ServiceFactory.providesService$default(ServiceFactory.ChallengeServiceFactory.instance, presenter.getContext(), keyStore, null, 4, null);
        challengeService.state().enqueue(new StateCallback(presenter));
        challengeService.getPendingCIBARequests().enqueue(new PendingRequestsCallback(presenter));
        return h.o.a;
    }
}
