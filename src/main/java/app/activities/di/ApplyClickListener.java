/*
 * Commits the chip selections the user has made in the filter dialog. It copies every pending
 * category into appliedFilters, tells the callback to apply them, then reports the new map and
 * closes the dialog. putAll stores the pending list objects themselves, so each copied category
 * then shares its list with pendingFilters.
 */
package app.activities.di;

import android.app.Dialog;
import android.view.View;

import app.history.detail.HistoryView;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyClickListener implements View.OnClickListener {
    public final FilterDialog dialog;

    public ApplyClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FilterDialog filterDialog = this.dialog;
        Intrinsics.checkNotNullParameter(filterDialog, "this$0");
        filterDialog.appliedFilters.putAll(filterDialog.pendingFilters);
        HistoryView historyView = filterDialog.callback;
        if (historyView != null) {
            historyView.applyFilters();
        }
        HistoryView historyView2 = filterDialog.callback;
        if (historyView2 != null) {
            historyView2.onFiltersChanged(filterDialog.appliedFilters);
        }
        Dialog dialog = filterDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
