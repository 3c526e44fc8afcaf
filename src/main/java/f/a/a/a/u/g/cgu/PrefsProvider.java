/*
 * Supplies the PreferencesStore for a lazy property: each invoke looks it up through Koin from the
 * stored component, so keeping a single instance is left to the Lazy wrapper.
 */
package f.a.a.a.u.g.cgu;

import android.content.ComponentCallbacks;

import f.a.a.wallet.prefs.PreferencesStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.android.ComponentCallbackExtKt;

/**
 * Lazily resolves the preference store.
 */
public final class PrefsProvider extends Lambda implements Function0 {

  public final ComponentCallbacks $this_inject;

  public PrefsProvider(ComponentCallbacks $receiver, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
    super(0);
    this.$this_inject = $receiver;
  }


  @Override
  public final Object invoke() {
    // The lookup goes by class alone, with no qualifier and no parameters.
    return ComponentCallbackExtKt.getKoin($this_inject)
        .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, null);
  }
}
