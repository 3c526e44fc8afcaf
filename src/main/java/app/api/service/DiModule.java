/*
 * Builds the app's Koin module declaring two root-scope singletons, ActivitiesService and
 * ContainerKeyService. Each is backed by the factory lambda from its own file. When Koin loads the
 * module, it runs AppModuleDefinition.invoke once. For each type, that call builds a
 * BeanDefinition, derives the index key and wraps the definition in a SingleInstanceFactory. Each
 * resolution of the type afterwards goes through that factory, which calls the lambda on first use
 * and reuses the result.
 */
package app.api.service;

import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;

import org.koin.dsl.ModuleKt;

public final class DiModule {
    /**
     * The false argument is the module's created-at-start flag. It is what getCreatedAtStart
     * reports below, so neither provider is added to the eager list from this module.
     */
    public static final Module module = ModuleKt.module(false, AppModuleDefinition.instance);

    public static final class AppModuleDefinition extends Lambda implements Function1 {
        public static final AppModuleDefinition instance = new AppModuleDefinition();

        @Override
        public Object invoke(Object obj) {
            Module module = (Module) obj;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            ActivitiesServiceFactory activitiesServiceFactory = ActivitiesServiceFactory.instance;
            Kind kind = Kind.Singleton;
            org.koin.core.registry.ScopeRegistry.Companion registryCompanion = org.koin.core.registry.ScopeRegistry.Companion;
            // Both definitions live in the root scope, so their singletons are shared app-wide
            // rather than tied to a child scope.
            org.koin.core.qualifier.StringQualifier rootQualifier = registryCompanion.getRootScopeQualifier();
            EmptyList emptyList = EmptyList.INSTANCE;
            BeanDefinition activitiesDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ActivitiesService.class), null, activitiesServiceFactory, kind, emptyList);
            // The key combines the primary type, a null qualifier and the scope qualifier, so each
            // service type gets exactly one unqualified slot in the root scope.
            String activitiesKey = BeanDefinitionKt.indexKey(activitiesDefinition.getPrimaryType(), null, rootQualifier);
            org.koin.core.instance.SingleInstanceFactory activitiesProvider = new org.koin.core.instance.SingleInstanceFactory<>(activitiesDefinition);
            // Override is disallowed, so a second definition under the same key makes Koin fail
            // rather than silently replace the first.
            module.saveMapping(activitiesKey, activitiesProvider, false);
            // Eager providers are instantiated when Koin starts. Otherwise creation waits for the
            // first lookup of ActivitiesService.
            if (module.getCreatedAtStart()) {
                module.getEagerInstances().add(activitiesProvider);
            }
            ContainerKeyServiceFactory containerKeyServiceFactory = ContainerKeyServiceFactory.instance;
            BeanDefinition containerKeyDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ContainerKeyService.class), null, containerKeyServiceFactory, kind, emptyList);
            String containerKeyKey = BeanDefinitionKt.indexKey(containerKeyDefinition.getPrimaryType(), null, rootQualifier);
            org.koin.core.instance.SingleInstanceFactory containerKeyProvider = new org.koin.core.instance.SingleInstanceFactory<>(containerKeyDefinition);
            module.saveMapping(containerKeyKey, containerKeyProvider, false);
            if (module.getCreatedAtStart()) {
                module.getEagerInstances().add(containerKeyProvider);
            }
            return Unit.INSTANCE;
        }

        public AppModuleDefinition() {
            super(1);
        }
    }
}
