/*
 * Resolves MultiFactorViewModel for the fragment's lazy delegate through Koin's state view model
 * lookup. It passes an empty state bundle and the owner function from ViewModelStoreParams. The
 * view model is kept in the fragment's ViewModelStore, so later lookups return the same instance.
 */
package app.ui.challenge.multifactor;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import androidx.fragment.app.Fragment;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import org.koin.androidx.viewmodel.scope.ScopeExtKt;

/**
 * The Koin lazy view model resolver.
 */
public final class ViewModelResolver extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final Function0 params;

    @Override
    public Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Function0 params = this.params;
        // The cast needs the callbacks to be a Fragment; MultiFactorFragment passes itself.
        return FragmentStateVMKt.getStateViewModel((Fragment) callbacks, null, Reflection.getOrCreateKotlinClass(MultiFactorViewModel.class), ScopeExtKt.emptyState(), params, null);
    }

    public ViewModelResolver(ComponentCallbacks callbacks, Qualifier qualifier, Function0 params, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.params = params;
    }
}
