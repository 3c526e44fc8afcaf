package health.wallet.mobile.app.ui.history.activity.detail.session.callback;

import auth.api.SessionController;

import h.v.b.Function0;
import h.v.c.Lambda;
import h.v.c.Reflection;

import m.b.c.e.KoinComponent;
import m.b.c.e.KoinScopeComponent;
import m.b.c.m.Qualifier;

/**
 * Resolves the {@link SessionController} from the owner's scope, or from the root scope otherwise.
 */
public final class LazyInjector extends Lambda implements Function0 {
    public final KoinComponent owner;

    /**
     * Each call runs a new lookup. SessionUploadCallback wraps this in a SYNCHRONIZED Lazy so the
     * lookup runs at most once.
     */
    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        return (koinComponent instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().a_4.f).a(Reflection.a(SessionController.class), null, null);
    }

    public LazyInjector(KoinComponent owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }
}
