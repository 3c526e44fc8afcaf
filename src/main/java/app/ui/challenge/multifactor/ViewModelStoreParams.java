/*
 * Builds the Koin ViewModelOwner from a component. Its ViewModelStore is where the view model is
 * kept, and its SavedStateRegistry, when it has one, backs the state view model.
 */
package app.ui.challenge.multifactor;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Builds the Koin {@link ViewModelOwner} from the callbacks' view model store.
 */
public final class ViewModelStoreParams extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        // The cast needs the callbacks to be a ViewModelStoreOwner, which a Fragment is; any other
        // object throws ClassCastException when the lazy is first read.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) callbacks;
        SavedStateRegistryOwner savedStateRegistryOwner = callbacks instanceof SavedStateRegistryOwner
                ? (SavedStateRegistryOwner) callbacks : null;
        return new ViewModelOwner(storeOwner, savedStateRegistryOwner);
    }

    public ViewModelStoreParams(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
