/*
 * Closes the filter dialog without touching either filter map, so chip changes left in
 * pendingFilters are never copied into appliedFilters.
 */
package app.activities.di;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final FilterDialog dialog;

    public DismissClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FilterDialog filterDialog = this.dialog;
        Intrinsics.checkNotNullParameter(filterDialog, "this$0");
        // getDialog can be null, and then the click is ignored.
        Dialog dialog = filterDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
