/*
 * Receives the result of a history page request and writes it into the view model's LiveData. Both
 * callbacks first post loading as false. onFailure posts an empty list and a network error.
 * onResponse maps the page content to UI sessions on 200, asks the session timeout manager to
 * refresh on 401, and on any other code posts an empty list with an API error. A 200 with no body
 * or no content leaves the sessions unchanged.
 */
package app.history.detail;

import androidx.lifecycle.MutableLiveData;

import app.auth.session.SessionTimeoutManager;
import app.auth.model.HistoryPage;
import app.auth.model.Session;
import health.wallet.mobile.app.ui.history.activity.detail.session.mapper.SessionMapper;
import f.a.a.a.u.g.error.UiError;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;

public final class SessionsCallback implements Callback<HistoryPage> {
    public final HistoryDetailViewModel viewModel;

    public SessionsCallback(HistoryDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<HistoryPage> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        HistoryDetailViewModel viewModel = this.viewModel;
        // The spinner is stopped before the results are posted.
        viewModel.isLoading.postValue(Boolean.FALSE);
        ArrayList emptySessions = new ArrayList();
        viewModel.sessions.postValue(emptySessions);
        viewModel.selectedSession.postValue(new UiError(R.string.error_code_17_3_1, R.string.network_unavailable));
    }

    @Override
    public void onResponse(Call<HistoryPage> call, Response<HistoryPage> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        HistoryDetailViewModel viewModel = this.viewModel;
        viewModel.isLoading.postValue(Boolean.FALSE);

        int code = response.code();
        if (code != 200) {
            // A 401 posts neither sessions nor an error; it only asks the session manager to
            // refresh.
            if (code != 401) {
                viewModel.sessions.postValue(new ArrayList<>());
                viewModel.selectedSession.postValue(new UiError(R.string.error_code_17_3_0, R.string.common_api_error));
            } else {
                ((SessionTimeoutManager) viewModel.dependencyService.getValue()).refreshSession();
            }
        } else {
            Iterable sessionListItems;
            HistoryPage historyPage = (HistoryPage)response.body();
            if (historyPage != null) {
                sessionListItems = historyPage.getContent();
                if (sessionListItems != null) {
                    MutableLiveData sessionsData = viewModel.sessions;
                    Iterable iterable = sessionListItems;
                    // The capacity is the source's size when it is a Collection, or else 10.
                    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

                    for (Object value : iterable) {
                        Session session = (Session) value;

                        collection.add(SessionMapper.toUiSession(session));
                    }
                    // The mapped list keeps the order of the page's content.
                    sessionsData.postValue(collection);
                }
            }
        }
    }
}
