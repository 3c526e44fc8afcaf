/*
 * A two-argument creator that Koin invokes with the resolving scope and the parameter holder. It
 * builds a new MultiFactorViewModel each time. AppModule registers the shared INSTANCE as a
 * factory.
 */
package app.di;

import app.ui.challenge.multifactor.MultiFactorViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditorViewModelDefinition extends Lambda implements Function2 {
    public static final EditorViewModelDefinition INSTANCE = new EditorViewModelDefinition();

    public EditorViewModelDefinition() {
        super(2);
    }

    public Object invoke(Object receiver, Object args) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) args;
        // The scope and parameters are checked for null but otherwise unused, so the view model is
        // built with no injected arguments.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new MultiFactorViewModel();
    }
}
