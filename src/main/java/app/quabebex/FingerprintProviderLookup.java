/*
 * Koin lookup behind the presenter's secureStorage Lazy, returning the FingerprintProvider that
 * decrypts the stored id.
 */
package app.quabebex;

import app.device.fingerprint.FingerprintProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

final class FingerprintProviderLookup extends Lambda implements Function0 {
  public final KoinComponent component;

  @Override
  public final Object invoke() {
    KoinComponent koinComponent = this.component;
    // Resolves from the component's own scope when it is a KoinScopeComponent and from the root
    // scope otherwise, with a null qualifier and parameters.
    return ((koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())).get(Reflection.getOrCreateKotlinClass(FingerprintProvider.class), null, null);
  }

  /**
   * The qualifier and parameters arguments are ignored.
   */
  public FingerprintProviderLookup(KoinComponent component, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.component = component;
  }
}
