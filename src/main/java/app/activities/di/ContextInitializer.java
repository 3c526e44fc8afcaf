/*
 * Supplies a zero-argument Kotlin function that resolves an Android Context from Koin when
 * invoked, used as the initializer of a lazy value. The stored component decides which Koin scope
 * is searched.
 */
package app.activities.di;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class ContextInitializer extends Lambda implements Function0 {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.component;
        // Searches the component's own scope when it is a KoinScopeComponent, otherwise the root
        // scope of its Koin registry; null qualifier and parameters are passed.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    /**
     * The qualifier and parameter function are accepted but not stored, so they have no effect.
     */
    public ContextInitializer(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component = koinComponent;
    }
}
