/*
 * Resolves HistoryDetailViewModel through Koin's state view model lookup for the wrapped fragment,
 * using the owner producer given at construction. The qualifier and parameters arguments are not
 * stored, so the lookup always passes null for both.
 */
package app.history.detail;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.Fragment;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import org.koin.androidx.viewmodel.scope.ScopeExtKt;

public final class ViewModelLazy extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final Function0 owner;

    @Override
    public Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Function0 owner = this.owner;
        // The component must be a Fragment, or this cast throws ClassCastException.
        return FragmentStateVMKt.getStateViewModel((Fragment) callbacks, null, Reflection.getOrCreateKotlinClass(HistoryDetailViewModel.class), ScopeExtKt.emptyState(), owner, null);
    }

    public ViewModelLazy(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.owner = ownerProducer;
    }
}
