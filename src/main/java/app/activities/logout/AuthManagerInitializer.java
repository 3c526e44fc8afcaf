/*
 * Resolves the SessionTimeoutManager through Koin when invoked, serving as the lazy initializer
 * SessionsCallback uses, so the manager is looked up only once a 401 response needs it.
 */
package app.activities.logout;

import app.auth.session.SessionTimeoutManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class AuthManagerInitializer extends Lambda implements Function0 {
    public final KoinComponent component;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = component;
        Class<SessionTimeoutManager> cls = SessionTimeoutManager.class;
        // Uses the component's own scope if it is a KoinScopeComponent, else the root scope; the
        // qualifier and function given to the constructor are not forwarded, so null is passed for
        // both.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(cls), null, null);
    }

    public AuthManagerInitializer(KoinComponent koinComponent, Qualifier qualifier, Function0 function0) {
        super(0);
        this.component = koinComponent;
    }
}
