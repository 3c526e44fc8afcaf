package app.api.service;

import android.content.Context;

import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import h.v.b.Function2;
import h.v.c.Intrinsics;
import h.v.c.Lambda;
import h.v.c.Reflection;

import m.b.c.o.Scope;

/**
 * Factory for the ContainerKeyService singleton registered in DiModule. It needs a Context
 * resolvable from the same scope. Apart from the endpoint, it works the same as
 * ActivitiesServiceFactory.
 */
public final class ContainerKeyServiceFactory extends Lambda implements Function2 {
    public static final ContainerKeyServiceFactory instance = new ContainerKeyServiceFactory();

    public ContainerKeyServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        m.b.c.l.a parameters = (m.b.c.l.a) obj2;
        Intrinsics.e(scope, "$this$single");
        Intrinsics.e(parameters, "it");
        return (ContainerKeyService) ServiceFactory.create(ServiceFactory.ContainerKeyEndpoint.instance, (Context) scope.a(Reflection.a(Context.class), null, null), null, null, 6, null);
    }
}
