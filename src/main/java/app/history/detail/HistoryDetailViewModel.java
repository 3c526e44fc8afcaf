/*
 * Holds the observable state of a history detail screen and loads session history from the
 * activities service. Services are resolved lazily through Koin on first use. fetchHistory$default
 * marks loading, clears the client map and enqueues an authenticated history request, and
 * SessionsCallback, which is given this view model, receives the response asynchronously. The
 * LiveData fields are the state shared with observers, and since they are written with setValue,
 * the fetch must run on the main thread.
 */
package app.history.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import f.a.a.a.t.e.model.HistoryQueryParameters;
import f.a.a.a.u.g.error.UiError;
import app.auth.session.SessionTimeoutManager;
import app.history.session.model.Session;

import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.LazyKt;

public final class HistoryDetailViewModel extends ViewModel implements KoinComponent {

    // Resolved from this component's Koin scope when it has one, else from the root scope.
    public final Lazy<ActivitiesService> activitiesService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> {
        KoinComponent component = this;
        // This class implements KoinComponent but not KoinScopeComponent, so the root scope branch
        // is the one taken here.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ActivitiesService.class), null, null);
    });

    /**
     * Resolved the same way as activitiesService. SYNCHRONIZED means the first getValue call
     * resolves it once, even when threads race.
     */
    public final Lazy<SessionTimeoutManager> dependencyService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> {
        KoinComponent component = this;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SessionTimeoutManager.class), null, null);
    });

    /**
     * These start as an empty list and false, so observers never see null before the first fetch.
     */
    public final MutableLiveData<ArrayList<Session>> sessions = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<UiError> selectedSession = new MutableLiveData<>(null);

    /**
     * Each fetch replaces this with a fresh empty map, so entries from an earlier query don't mix
     * with the new one.
     */
    public final MutableLiveData<HashMap<String, ArrayList<String>>> clientsByKey = new MutableLiveData<>(new HashMap<>());

    /**
     * When bit value 2 of i is set, the query uses a HistoryQueryParameters built from its own
     * defaults; otherwise the given parameters. A null jwt throws before any state changes.
     */
    public static void fetchHistory$default(
            final HistoryDetailViewModel historyDetailViewModel,
            String jwt,
            HistoryQueryParameters historyQueryParameters,
            int i
    ) {
        if ((i & 2) != 0) {
            historyQueryParameters = new HistoryQueryParameters(null, null, null, null, 0, 0, null, 127);
        }
        // The checks run after the default is applied. With i=2 a null historyQueryParameters is
        // replaced and passes; with i=0 a null one throws here, still before isLoading changes.
        Intrinsics.checkNotNullParameter(jwt, "jwt");
        Intrinsics.checkNotNullParameter(historyQueryParameters, "historyQueryParameters");
        // isLoading is set to true here, and nothing in this method sets it back.
        historyDetailViewModel.isLoading.setValue(true);
        historyDetailViewModel.clientsByKey.setValue(new HashMap<>());

        ((ActivitiesService) historyDetailViewModel.activitiesService.getValue()).getHistory(Intrinsics.stringPlus("Bearer ", jwt), historyQueryParameters.toQueryMap())
                .enqueue(new SessionsCallback(historyDetailViewModel));
    }

    /**
     * Delegates to the KoinComponent default, which the lazy fields use to reach the root scope.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
