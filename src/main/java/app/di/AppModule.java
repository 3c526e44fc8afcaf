package app.di;

import app.history.detail.HistoryDetailViewModel;
import app.ui.challenge.multifactor.MultiFactorViewModel;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AppModule {
    /**
     * Built once, when AppModule is first loaded, from AppModuleDefinition.
     */
    public static final m.b.c.k.a appModule = b.d0.a.o1(false, AppModuleDefinition.INSTANCE, 1);

    public static final class AppModuleDefinition extends Lambda implements Function1 {
        public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

        // Registers both view models as factory definitions in the module
        public Object invoke(Object obj) {
            // A null module throws before anything is registered.
            m.b.c.k.a module = (m.b.c.k.a) obj;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            ChatViewModelDefinition chatViewModelDefinition = ChatViewModelDefinition.INSTANCE;
            m.b.c.n.b_2 rootScopeHolder = m.b.c.n.b_2.a;
            m.b.c.m.b_2 rootQualifier = m.b.c.n.b_2.b;
            // Both registrations share this qualifier, the Factory kind and the empty list.
            m.b.c.g.c factoryKind = m.b.c.g.c.Factory;
            EmptyList secondaryTypes = EmptyList.INSTANCE;
            // The definition for HistoryDetailViewModel, created by ChatViewModelDefinition.
            m.b.c.g.a chatDefinition = new m.b.c.g.a<>(rootQualifier, Reflection.getOrCreateKotlinClass(HistoryDetailViewModel.class), null, chatViewModelDefinition, factoryKind, secondaryTypes);
            module.a(b.d0.a.J0(chatDefinition.b, null, rootQualifier), new m.b.c.i.a<>(chatDefinition), false);
            EditorViewModelDefinition editorViewModelDefinition = EditorViewModelDefinition.INSTANCE;
            // Same steps as above, for MultiFactorViewModel created by EditorViewModelDefinition.
            m.b.c.g.a editorDefinition = new m.b.c.g.a<>(rootQualifier, Reflection.getOrCreateKotlinClass(MultiFactorViewModel.class), null, editorViewModelDefinition, factoryKind, secondaryTypes);
            module.a(b.d0.a.J0(editorDefinition.b, null, rootQualifier), new m.b.c.i.a<>(editorDefinition), false);
            return Unit.INSTANCE;
        }

        public AppModuleDefinition() {
            super(1);
        }
    }
}
