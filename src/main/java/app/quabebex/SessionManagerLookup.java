/*
 * Koin lookup that supplies the SessionTimeoutManager whose session the presenter invalidates
 * after a 200 container key reply.
 */
package app.quabebex;

import app.auth.session.SessionTimeoutManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

final class SessionManagerLookup extends Lambda implements Function0 {
  public final KoinComponent component;

  @Override
  public final Object invoke() {
    KoinComponent koinComponent = this.component;
    // Resolves from the component's own scope when it is a KoinScopeComponent and from the root
    // scope otherwise; the qualifier and parameters given are ignored.
    return ((koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())).get(Reflection.getOrCreateKotlinClass(SessionTimeoutManager.class), null, null);
  }

  public SessionManagerLookup(KoinComponent component, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.component = component;
  }
}
