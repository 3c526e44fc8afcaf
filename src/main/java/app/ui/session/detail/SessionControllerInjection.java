/*
 * Supplies a SessionController from Koin when LogoutCallback's lazy delegate is first read. The
 * synchronized lazy then caches the result. The qualifier and parameters given to the constructor
 * are not stored, and get always receives null for both, so only the unqualified binding is looked
 * up.
 */
package app.ui.session.detail;

import auth.api.SessionController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves the {@link SessionController} from the component's scope, or from the root scope.
 */
public final class SessionControllerInjection extends Lambda implements Function0 {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        // A scope component resolves from its own scope; any other KoinComponent, such as
        // LogoutCallback, resolves from the root scope of its Koin instance.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SessionController.class), null, null);
    }

    public SessionControllerInjection(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.component = component;
    }
}
