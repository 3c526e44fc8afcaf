/*
 * Holds the state of the multi-factor screen as LiveData, together with its Koin-resolved
 * services. The fragment's observers watch codes, result, loading, verified and message.
 * ChallengeManager, the Context and the FileUserInfoStore are each resolved lazily on first use,
 * from this component's scope or the Koin root scope. quit starts container creation on
 * ChallengeManager and reports its outcome through result.
 */
package app.ui.challenge.multifactor;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.auth.session.ChallengeManager;
import f.a.a.a.u.g.error.UiError;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import e.f.a.a.model.AuthResult;

import java.util.ArrayList;
import kotlin.LazyKt;

/**
 * A {@link ViewModel} for multi-factor activation.
 */
public final class MultiFactorViewModel extends ViewModel implements KoinComponent {
    public static final Companion Companion;
    /**
     * The simple class name, used as log tag.
     */
    public static final String TAG;
    public final Lazy context;
    public final Lazy challengeService;
    public final Lazy keyStoreFactory;
    public final MutableLiveData<ArrayList<String>> codes;
    public final MutableLiveData<AuthResult> result;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> verified;
    public final MutableLiveData<UiError> message;

    static {
        Companion = new Companion();
        // Derived through Kotlin reflection rather than a literal, so it follows the class's
        // simple name.
        TAG = Reflection.getOrCreateKotlinClass(MultiFactorViewModel.class).getSimpleName();
    }

    /**
     * Quit authentication.
     */
    public final void quit() {
        // Raised before the call so progress shows until the callback lowers it.
        loading.setValue(Boolean.TRUE);
        ((ChallengeManager) challengeService.getValue()).createContainer(new Function2<AuthResult, Throwable, Unit>() {
            @Override
            public Unit invoke(AuthResult state, Throwable throwable) {
                // The callback lowers loading, logs the throwable at error level and publishes the
                // state for ResultObserver, which ignores a null state.
                loading.setValue(Boolean.FALSE);
                Log.e(TAG, "quit: ", throwable);
                result.setValue(state);
                return Unit.INSTANCE;
            }
        });
    }

    public MultiFactorViewModel() {
        // SYNCHRONIZED lets the services be read first from any thread while each is still
        // resolved only once.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        context = LazyKt.lazy(mode, new ContextProvider(this, null, null));
        challengeService = LazyKt.lazy(mode, new ChallengeServiceProvider(this, null, null));
        keyStoreFactory = LazyKt.lazy(mode, new KeyStoreFactoryProvider(this, null, null));
        codes = new MutableLiveData<>(null);
        result = new MutableLiveData<>(null);
        // loading starts as FALSE and the others as null; the observers skip null values until
        // real data arrives.
        loading = new MutableLiveData<>(Boolean.FALSE);
        verified = new MutableLiveData<>(null);
        message = new MutableLiveData<>(null);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * The companion of {@link MultiFactorViewModel}.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
