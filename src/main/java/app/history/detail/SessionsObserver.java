/*
 * Forwards each new session list from LiveData to the fragment's setSessions.
 */
package app.history.detail;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SessionsObserver implements Observer {
    public final HistoryFragment fragment;

    public SessionsObserver(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HistoryFragment historyFragment = this.fragment;
        ArrayList arrayList = (ArrayList) obj;
        int i = HistoryFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(historyFragment, "this$0");
        // A null list throws here, so setSessions never receives null from this observer.
        Intrinsics.checkNotNullExpressionValue(arrayList, "it");
        historyFragment.setSessions(arrayList);
    }
}
