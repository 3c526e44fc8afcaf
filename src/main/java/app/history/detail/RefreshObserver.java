/*
 * Mirrors a Boolean loading flag from LiveData onto the history SwipeRefreshLayout, showing the
 * spinner while the flag is true and hiding it when false.
 */
package app.history.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.FragmentHistoryBinding;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshObserver implements Observer {
    public final HistoryFragment fragment;

    public RefreshObserver(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HistoryFragment historyFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int i = HistoryFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(historyFragment, "this$0");
        FragmentHistoryBinding fragmentHistoryBinding = historyFragment.binding;
        SwipeRefreshLayout swipeRefreshLayout;
        // A null binding skips the update, so values that arrive without a binding are dropped
        // rather than kept.
        if (fragmentHistoryBinding == null) {
            swipeRefreshLayout = null;
        } else {
            swipeRefreshLayout = fragmentHistoryBinding.historySrl;
        }
        if (swipeRefreshLayout != null) {
            // A null value throws here instead of being read as false.
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            swipeRefreshLayout.setRefreshing(bool.booleanValue());
        }
    }
}
