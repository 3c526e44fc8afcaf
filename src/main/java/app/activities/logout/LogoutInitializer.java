/*
 * Resolves the SessionController through Koin when invoked, serving as the lazy initializer
 * LogoutCallback uses, so the controller is looked up only when a 401 response needs a session
 * refresh.
 */
package app.activities.logout;

import auth.api.SessionController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class LogoutInitializer extends Lambda implements Function0 {
    public final KoinComponent component;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = component;
        Class<SessionController> cls = SessionController.class;
        // Uses the component's own scope if it is a KoinScopeComponent, else the root scope; null
        // qualifier and parameters are passed, so the constructor's extra arguments do nothing.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(cls), null, null);
    }

    public LogoutInitializer(KoinComponent koinComponent, Qualifier qualifier, Function0 function0) {
        super(0);
        this.component = koinComponent;
    }
}
