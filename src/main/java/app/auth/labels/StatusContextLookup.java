/*
 * Same Context lookup as ModeContextLookup, built for StatusLabels: invoking it returns the
 * Koin-bound Context, unqualified and without parameters.
 */
package app.auth.labels;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class StatusContextLookup extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public StatusContextLookup(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        // StatusLabels is not a KoinScopeComponent, so for it the root scope of its Koin is the
        // one searched.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
