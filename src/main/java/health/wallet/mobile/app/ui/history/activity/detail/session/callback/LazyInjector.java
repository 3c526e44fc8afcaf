/*
 * Resolves the session controller when invoked, looking in the owner's own scope if the owner is a
 * scope component and otherwise in Koin's root scope. SessionUploadCallback wraps it in a
 * synchronized Lazy, so the lookup runs at most once, on first use.
 */
package health.wallet.mobile.app.ui.history.activity.detail.session.callback;

import auth.api.SessionController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves the {@link SessionController} from the owner's scope, or from the root scope otherwise.
 */
public final class LazyInjector extends Lambda implements Function0 {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        // The qualifier and parameters are passed as null, so the lookup goes by type alone.
        return (koinComponent instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SessionController.class), null, null);
    }

    public LazyInjector(KoinComponent owner, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.owner = owner;
    }
}
