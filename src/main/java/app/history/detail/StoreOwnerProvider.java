package app.history.detail;

import android.content.ComponentCallbacks;

import b.s.e0;
import b.s.f0;

import h.v.b.Function0;
import h.v.c.Intrinsics;
import h.v.c.Lambda;

/**
 * Builds the store argument for view model lookup from the wrapped component. The component must
 * be an f0, or the cast throws ClassCastException.
 */
public final class StoreOwnerProvider extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public Object p() {
        ComponentCallbacks callbacks = this.callbacks;
        f0 viewModelStoreOwner = (f0) callbacks;
        b.y.c savedStateRegistryOwner;
        // The b.y.c part is optional and is passed as null when the component is not one.
        if (callbacks instanceof b.y.c) {
            savedStateRegistryOwner = (b.y.c) callbacks;
        } else {
            savedStateRegistryOwner = null;
        }
        Intrinsics.e(viewModelStoreOwner, "storeOwner");
        e0 viewModelStore = viewModelStoreOwner.v0();
        Intrinsics.d(viewModelStore, "storeOwner.viewModelStore");
        return new m.b.b.a.a(viewModelStore, savedStateRegistryOwner);
    }

    public StoreOwnerProvider(ComponentCallbacks componentCallbacks) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
