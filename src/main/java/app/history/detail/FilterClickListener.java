/*
 * Opens the filter dialog on a click, giving it the view model's current sessions and the filter
 * map held in clientsByKey, and registering the fragment as the dialog's callback. An empty
 * session list shows the history_filter_empty text instead of a dialog. A visible navigationHost,
 * or a dialog in dialogHelper that is still visible, blocks the opening. The new dialog is kept in
 * the fragment's dialogHelper field, and that field is what the next click checks.
 */
package app.history.detail;

import android.os.Bundle;
import android.view.View;

import app.activities.di.FilterDialog;

import app.history.session.model.Session;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class FilterClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public FilterClickListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HistoryFragment historyFragment = this.fragment;
        int i = HistoryFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(historyFragment, "this$0");
        ArrayList<Session> sessions = historyFragment.getViewModel().sessions.getValue();
        // A null session list makes the click do nothing; an empty one goes to onIndexChanged with
        // the history_filter_empty text and opens no dialog.
        if (sessions != null) {
            if (sessions.isEmpty()) {
                historyFragment.onIndexChanged(R.string.history_filter_empty, null);
                return;
            }
            // The filter dialog is only opened when no other dialog is shown.
            Fragment host = historyFragment.navigationHost;
            if (!(host != null && host.isVisible())) {
                Fragment currentDialog = historyFragment.dialogHelper;
                if (!(currentDialog != null && currentDialog.isVisible())) {
                    HashMap<String, ArrayList<String>> appliedFilters = historyFragment.getViewModel().clientsByKey.getValue();
                    // Without a filter map the dialog has nothing to start from, so the click is
                    // ignored.
                    if (appliedFilters != null) {
                        Intrinsics.checkNotNullParameter(sessions, "sessions");
                        Intrinsics.checkNotNullParameter(appliedFilters, "appliedFilters");
                        FilterDialog filterDialog = new FilterDialog(sessions, appliedFilters);
                        filterDialog.setArguments(new Bundle());
                        // Stored before showing, so that later clicks find this dialog through
                        // dialogHelper and, while it is visible, do not open a second one.
                        historyFragment.dialogHelper = filterDialog;
                        Intrinsics.checkNotNullParameter(historyFragment, "view");
                        filterDialog.callback = historyFragment;
                        DialogFragment dialog = historyFragment.dialogHelper;
                        if (dialog != null) {
                            // Shown through the child fragment manager under the tag
                            // "HistoryFragment", which ties the dialog to this fragment.
                            dialog.show(historyFragment.getChildFragmentManager(), "HistoryFragment");
                        }
                    }
                }
            }
        }
    }
}
