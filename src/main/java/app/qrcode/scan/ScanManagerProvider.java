/*
 * Supplies the fragment's lazy preferences: when the Lazy first invokes it, it looks up the
 * PreferencesStore registered in the Koin container reached from the given component callbacks.
 */
package app.qrcode.scan;

import android.content.ComponentCallbacks;

import f.a.a.wallet.prefs.PreferencesStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class ScanManagerProvider extends Lambda implements Function0 {
    public final ComponentCallbacks componentCallbacks;

    public ScanManagerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        // Arity 0 marks it as a no-argument function; the qualifier and parameters are not kept,
        // so the lookup is always unqualified.
        super(0);
        this.componentCallbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.componentCallbacks).get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, null);
    }
}
