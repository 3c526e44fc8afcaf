package app.api.service;

import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import h.Unit;
import h.q.EmptyList;
import h.v.b.Function1;
import h.v.c.Intrinsics;
import h.v.c.Lambda;
import h.v.c.Reflection;

import m.b.c.g.BeanDefinition;
import m.b.c.g.Kind;
import m.b.c.k.Module;

import util.di.ModuleUtils;

/**
 * DI module that registers the activities and container-key services as singletons. Each is
 * created on first resolution through its factory instance.
 */
public final class DiModule {
    public static final Module module = ModuleUtils.module(false, AppModuleDefinition.instance, 1);

    public static final class AppModuleDefinition extends Lambda implements Function1 {
        public static final AppModuleDefinition instance = new AppModuleDefinition();

        @Override
        public Object invoke(Object obj) {
            Module module = (Module) obj;
            Intrinsics.e(module, "$this$module");
            ActivitiesServiceFactory activitiesServiceFactory = ActivitiesServiceFactory.instance;
            Kind kind = Kind.Singleton;
            m.b.c.n.b_2 registryCompanion = m.b.c.n.b_2.a;
            m.b.c.m.b_2 rootQualifier = m.b.c.n.b_2.b;
            EmptyList emptyList = EmptyList.INSTANCE;
            // Keyed by the service type under the root qualifier, with no name qualifier. At most
            // one ActivitiesService binding can live in this module.
            BeanDefinition activitiesDefinition = new BeanDefinition<>(rootQualifier, Reflection.a(ActivitiesService.class), null, activitiesServiceFactory, kind, emptyList);
            // The index key comes from type, name and qualifier. A second definition for the same
            // type with a null name would produce this same key.
            String activitiesKey = ModuleUtils.indexKey(activitiesDefinition.b, null, rootQualifier);
            m.b.c.i.d_2 activitiesProvider = new m.b.c.i.d_2<>(activitiesDefinition);
            module.a(activitiesKey, activitiesProvider, false);
            if (module.a_4) {
                module.b_4.add(activitiesProvider);
            }
            // Same registration steps as above, reusing the same kind, root qualifier and empty
            // list. Only the type and the factory differ.
            ContainerKeyServiceFactory containerKeyServiceFactory = ContainerKeyServiceFactory.instance;
            BeanDefinition containerKeyDefinition = new BeanDefinition<>(rootQualifier, Reflection.a(ContainerKeyService.class), null, containerKeyServiceFactory, kind, emptyList);
            String containerKeyKey = ModuleUtils.indexKey(containerKeyDefinition.b, null, rootQualifier);
            m.b.c.i.d_2 containerKeyProvider = new m.b.c.i.d_2<>(containerKeyDefinition);
            module.a(containerKeyKey, containerKeyProvider, false);
            if (module.a_4) {
                module.b_4.add(containerKeyProvider);
            }
            return Unit.INSTANCE;
        }

        public AppModuleDefinition() {
            super(1);
        }
    }
}
