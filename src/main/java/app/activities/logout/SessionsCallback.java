/*
 * Receives the session list requested by ActivitiesPresenterImpl.getSessions and pushes it to the
 * presenter's view. Every response first hides the progress indicator; a 200 body is sorted newest
 * first by start date, mapped from auth sessions to history UI sessions and passed to setSessions.
 * A 401 defers to the SessionTimeoutManager resolved lazily through Koin, and other statuses show
 * a generic API error.
 */
package app.activities.logout;

import app.auth.session.SessionTimeoutManager;
import app.history.session.model.Session;
import app.ui.activities.dialog.ReportSessionsView;
import health.wallet.mobile.app.ui.history.activity.detail.session.mapper.SessionMapper;

import fr.obrilio.esante.wallet.ciba.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionsCallback implements Callback<List<? extends app.auth.model.Session>>, KoinComponent {
    public final ActivitiesPresenter presenter;
    /**
     * Resolved only on the first 401 through AuthManagerInitializer; SYNCHRONIZED shares that one
     * lookup.
     */
    public final Lazy<SessionTimeoutManager> authManagerLazy;

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public SessionsCallback(ActivitiesPresenter presenter) {
        this.presenter = presenter;
        this.authManagerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AuthManagerInitializer(this, null, null));
    }

    @Override
    public void onFailure(Call<List<? extends app.auth.model.Session>> call, Throwable t) {
        // On network failure loading is hidden and error_code_17_1_1 with the network-unavailable
        // text goes through onValueChanged.
        this.presenter.getView().onVisibilityChanged(false);
        this.presenter.getView().hideLoading();
        this.presenter.getView().onValueChanged(R.string.error_code_17_1_1, R.string.network_unavailable, null);
    }

    @Override
    public void onResponse(Call<List<? extends app.auth.model.Session>> call, Response<List<? extends app.auth.model.Session>> response) {
        this.presenter.getView().onVisibilityChanged(false);
        int code = response.code();
        // For example 403 or 500 show error_code_17_1_0 and hide loading, while 401 only calls
        // refreshSession and leaves loading untouched.
        if (code != 200) {
            if (code != 401) {
                this.presenter.getView().onValueChanged(R.string.error_code_17_1_0, R.string.common_api_error, null);
                this.presenter.getView().hideLoading();
                return;
            }
            authManagerLazy.getValue().refreshSession();
            return;
        }
        List<? extends app.auth.model.Session> body = response.body();
        // A 200 with a null body leaves the list as it was; only the indicator is hidden.
        if (body != null) {
            ReportSessionsView view = this.presenter.getView();
            // The comparator compares the second session's start date to the first, giving
            // descending order; a null start date sorts after dated sessions, and equal dates keep
            // their response order because the sort is stable.
            Iterable<app.auth.model.Session> sortedWith = CollectionsKt.sortedWith(body, new SessionDateComparator<>());
            // sortedWith returns a list, so its exact size presizes the array and the default of
            // 10 is not used.
            ArrayList<Session> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedWith, 10));
            for (app.auth.model.Session session : sortedWith) {
                arrayList.add(SessionMapper.toUiSession(session));
            }
            view.setSessions(arrayList);
        }
    }
}
