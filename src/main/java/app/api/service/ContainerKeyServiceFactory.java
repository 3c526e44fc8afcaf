/*
 * Gives Koin its recipe for building the container key service singleton. Koin calls invoke with
 * the resolving Scope and a ParametersHolder. The lambda resolves an Android Context from that
 * scope and passes it to the container key service factory's create method, whose result becomes
 * the single shared instance.
 */
package app.api.service;

import android.content.Context;

import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ContainerKeyServiceFactory extends Lambda implements Function2 {
    public static final ContainerKeyServiceFactory instance = new ContainerKeyServiceFactory();

    public ContainerKeyServiceFactory() {
        // Arity 2 matches Function2. The static instance is the one DiModule registers for
        // ContainerKeyService.
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This needs a Context definition reachable from the scope at resolution time, since
        // scope.get throws when nothing matches Context.
        return (ContainerKeyService) ServiceFactory.ContainerKeyServiceFactory.INSTANCE.create((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), null, null);
    }
}
