package app.api.service;

import android.content.Context;

import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;

import h.v.b.Function2;
import h.v.c.Intrinsics;
import h.v.c.Lambda;
import h.v.c.Reflection;

import m.b.c.o.Scope;

/**
 * Factory for the ActivitiesService singleton registered in DiModule. The Context comes from the
 * same DI scope, so a Context must be registered there before this runs.
 */
public final class ActivitiesServiceFactory extends Lambda implements Function2 {
    public static final ActivitiesServiceFactory instance = new ActivitiesServiceFactory();

    public ActivitiesServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        m.b.c.l.a parameters = (m.b.c.l.a) obj2;
        Intrinsics.e(scope, "$this$single");
        Intrinsics.e(parameters, "it");
        return (ActivitiesService) ServiceFactory.create(ServiceFactory.ActivitiesEndpoint.instance, (Context) scope.a(Reflection.a(Context.class), null, null), null, null, 6, null);
    }
}
