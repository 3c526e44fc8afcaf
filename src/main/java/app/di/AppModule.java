/*
 * Builds the app's Koin module once, when AppModule is loaded, and stores it in appModule. When
 * Koin runs the definition lambda against the module, the lambda registers two factory definitions
 * in the root scope. HistoryDetailViewModel is created by ChatViewModelDefinition, and
 * MultiFactorViewModel by EditorViewModelDefinition. Each definition is indexed by its primary
 * class, so a lookup of that class reaches its creator.
 */
package app.di;

import app.history.detail.HistoryDetailViewModel;
import app.ui.challenge.multifactor.MultiFactorViewModel;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.dsl.ModuleKt;

public final class AppModule {
    public static final org.koin.core.module.Module appModule = ModuleKt.module(false, AppModuleDefinition.INSTANCE);

    public static final class AppModuleDefinition extends Lambda implements Function1 {
        public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

        // Registers both view models as factory definitions in the module
        public Object invoke(Object obj) {
            org.koin.core.module.Module module = (org.koin.core.module.Module) obj;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            ChatViewModelDefinition chatViewModelDefinition = ChatViewModelDefinition.INSTANCE;
            org.koin.core.registry.ScopeRegistry.Companion rootScopeHolder = org.koin.core.registry.ScopeRegistry.Companion;
            // Both definitions share the root scope qualifier, so they resolve from the root scope
            // and are not tied to any child scope.
            org.koin.core.qualifier.StringQualifier rootQualifier = rootScopeHolder.getRootScopeQualifier();
            // Factory kind makes Koin call the creator again on every resolution, instead of
            // caching one instance as a single definition would.
            org.koin.core.definition.Kind factoryKind = org.koin.core.definition.Kind.Factory;
            // With no secondary types, each definition is bound only under its own primary class.
            EmptyList secondaryTypes = EmptyList.INSTANCE;
            org.koin.core.definition.BeanDefinition chatDefinition = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(HistoryDetailViewModel.class), null, chatViewModelDefinition, factoryKind, secondaryTypes);
            // The key combines the primary type, no name qualifier and the root scope. The false
            // flag disallows overriding an existing mapping that has the same key.
            module.saveMapping(BeanDefinitionKt.indexKey(chatDefinition.getPrimaryType(), null, rootQualifier), new org.koin.core.instance.FactoryInstanceFactory<>(chatDefinition), false);
            EditorViewModelDefinition editorViewModelDefinition = EditorViewModelDefinition.INSTANCE;
            org.koin.core.definition.BeanDefinition editorDefinition = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(MultiFactorViewModel.class), null, editorViewModelDefinition, factoryKind, secondaryTypes);
            // Same pattern as the first registration, keyed by MultiFactorViewModel's class.
            module.saveMapping(BeanDefinitionKt.indexKey(editorDefinition.getPrimaryType(), null, rootQualifier), new org.koin.core.instance.FactoryInstanceFactory<>(editorDefinition), false);
            return Unit.INSTANCE;
        }

        public AppModuleDefinition() {
            // Arity 1 matches the single module receiver that Koin passes in.
            super(1);
        }
    }
}
