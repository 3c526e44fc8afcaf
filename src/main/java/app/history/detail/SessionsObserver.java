package app.history.detail;

import b.s.t;

import h.v.c.Intrinsics;

import java.util.ArrayList;

public final class SessionsObserver implements t {
    public final HistoryFragment fragment;

    public SessionsObserver(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // b.s.t
    public final void a(Object obj) {
        HistoryFragment historyFragment = this.fragment;
        // The observed value must be an ArrayList and must not be null.
        ArrayList arrayList = (ArrayList) obj;
        int i = HistoryFragment.INITIAL_INDEX;
        Intrinsics.e(historyFragment, "this$0");
        // A null list fails this check before it reaches setSessions.
        Intrinsics.d(arrayList, "it");
        historyFragment.setSessions(arrayList);
    }
}
