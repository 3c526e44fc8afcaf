/*
 * Handles the swipe-refresh gesture by either reloading the full history or running the fragment's
 * active filters again. The choice depends on the selectedIndex count that FiltersObserver keeps.
 */
package app.history.detail;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.model.UserDataStore;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HistoryFragment fragment;

    public RefreshListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        HistoryFragment historyFragment = this.fragment;
        int i = HistoryFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(historyFragment, "this$0");
        // Without active filters the full history is reloaded, otherwise the filters are applied again.
        if (historyFragment.selectedIndex == 0) {
            HistoryDetailViewModel viewModel = historyFragment.getViewModel();
            // The fetch gets the secret token that UserDataStore returns for this context;
            // requireContext throws if the fragment is not attached.
            UserDataStore userDataStore = UserDataStore.instance;
            Context context = historyFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // The mask 2 makes the Kotlin default-argument helper use the default for the second
            // parameter, so the null passed there is not used.
            HistoryDetailViewModel.fetchHistory$default(viewModel, UserDataStore.getSecretToken(context), null, 2);
            return;
        }
        historyFragment.applyFilters();
    }
}
