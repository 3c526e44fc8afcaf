/*
 * Resolves the Android Context from Koin for the context lazy of MultiFactorViewModel. It searches
 * the component's own scope when the component is a KoinScopeComponent, and the root scope
 * otherwise.
 */
package app.ui.challenge.multifactor;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * A {@link Function0} of {@link Context}.
 */
public final class ContextProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    @Override
    public final Object invoke() {
        KoinComponent component = koinComponent;
        // The lookup passes no qualifier and no parameters, so it needs an unqualified Context
        // definition and Koin throws if there is none.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    public ContextProvider(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }
}
