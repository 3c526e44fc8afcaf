package app.ui.challenge.multifactor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

import app.device.fingerprint.FileUserInfoStore;

/**
 * A {@link Function0} of {@link FileUserInfoStore}.
 */
public final class KeyStoreFactoryProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    /**
     * A scoped component resolves from its own scope, any other from the Koin root scope; the
     * lookup fails when no FileUserInfoStore is defined there.
     */
    @Override
    public final Object invoke() {
        KoinComponent component = koinComponent;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(FileUserInfoStore.class), null, null);
    }

    /**
     * Qualifier and parameters are not stored, so the lookup is always unqualified.
     */
    public KeyStoreFactoryProvider(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }
}
