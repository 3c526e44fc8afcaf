/*
 * Reacts to UiError values from LiveData. A non-null error is passed with its code and message to
 * the fragment's onValueChanged, and in every case the view model's selectedSession is then
 * cleared.
 */
package app.history.detail;

import f.a.a.a.u.g.error.UiError;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements Observer {
    public final HistoryFragment fragment;

    public ResultObserver(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HistoryFragment historyFragment = this.fragment;
        UiError uiError = (UiError) obj;
        int i = HistoryFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(historyFragment, "this$0");
        if (uiError != null) {
            int errorCode = uiError.errorCode;
            historyFragment.onValueChanged(errorCode, uiError.message, null);
        }
        // The value is consumed once it has been handled.
        HistoryDetailViewModel viewModel = historyFragment.getViewModel();
        // The null check avoids posting a needless update; postValue sets the value later on the
        // main thread, so the clearing does not show at once.
        if (viewModel.selectedSession.getValue() != null) {
            viewModel.selectedSession.postValue(null);
        }
    }
}
