/*
 * Exposes one shared Koin component whose Context is resolved on first request through
 * ContextInitializer and then reused.
 */
package app.activities.di;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Singleton Koin component that provides the context.
 */
public final class ContextProvider implements KoinComponent {
    public final static ContextProvider instance = new ContextProvider();
    /**
     * Declared after instance, so instance is already set when passed here; SYNCHRONIZED makes
     * concurrent first calls share a single Koin lookup.
     */
    public final static Lazy<Context> contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextInitializer(instance, null, null));

    /**
     * Provide the context resolved by Koin
     */
    public final Context getContext() {
        return contextLazy.getValue();
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
