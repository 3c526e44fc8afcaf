/*
 * Gives Koin its recipe for building the activities service singleton. When Koin resolves the
 * service, it calls invoke with the resolving Scope and the ParametersHolder. The lambda looks up
 * an Android Context in that scope and passes it to the service factory's create method.
 */
package app.api.service;

import android.content.Context;

import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ActivitiesServiceFactory extends Lambda implements Function2 {
    public static final ActivitiesServiceFactory instance = new ActivitiesServiceFactory();

    public ActivitiesServiceFactory() {
        // Arity 2 matches Function2's two arguments. DiModule registers the shared static instance
        // rather than creating new lambdas.
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The Context is resolved from the same scope, so a Context definition must be registered
        // before this service is first requested; otherwise scope.get throws and no service is
        // built.
        return (ActivitiesService) ServiceFactory.ActivitiesServiceFactory.INSTANCE.create((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), null, null);
    }
}
