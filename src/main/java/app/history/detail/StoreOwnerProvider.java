package app.history.detail;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the store argument for view model lookup from the wrapped component. The component must
 * be an ViewModelStoreOwner, or the cast throws ClassCastException.
 */
public final class StoreOwnerProvider extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) callbacks;
        androidx.savedstate.SavedStateRegistryOwner savedStateRegistryOwner;
        // The androidx.savedstate.SavedStateRegistryOwner part is optional and is passed as null when the component is not one.
        if (callbacks instanceof androidx.savedstate.SavedStateRegistryOwner) {
            savedStateRegistryOwner = (androidx.savedstate.SavedStateRegistryOwner) callbacks;
        } else {
            savedStateRegistryOwner = null;
        }
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "storeOwner");
        ViewModelStore viewModelStore = viewModelStoreOwner.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "storeOwner.viewModelStore");
        return new org.koin.androidx.viewmodel.ViewModelOwner(viewModelStoreOwner, savedStateRegistryOwner);
    }

    public StoreOwnerProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
