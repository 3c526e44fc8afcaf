/*
 * Handles the filter dialog's reset control by unchecking every chip in the dialog's content
 * layout. Only the layout's direct ChipGroup children are searched, so the category header
 * TextViews are skipped. This listener writes nothing to the filter maps itself. Each chip that
 * was checked fires its FilterChipCheckListener, which removes the value from pendingFilters.
 * appliedFilters stays unchanged until Apply is pressed.
 */
package app.activities.di;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.binding.DialogHistoryFilterBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ClearChipsClickListener implements View.OnClickListener {
    public final FilterDialog dialog;

    public ClearChipsClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FilterDialog filterDialog = this.dialog;
        Intrinsics.checkNotNullParameter(filterDialog, "this$0");
        DialogHistoryFilterBinding dialogHistoryFilterBinding = filterDialog.binding;
        // While no view is bound, which is before onCreateView has run, the click does nothing.
        if (dialogHistoryFilterBinding != null) {
            LinearLayout linearLayout = dialogHistoryFilterBinding.content;
            if (linearLayout != null) {
                // Unchecks every chip of every category group.
                Intrinsics.checkParameterIsNotNull(linearLayout, "$this$children");
                Intrinsics.checkParameterIsNotNull(linearLayout, "$this$iterator");
                for (int index = 0; index < linearLayout.getChildCount(); index++) {
                    View next = linearLayout.getChildAt(index);
                    if (next instanceof ChipGroup) {
                        ViewGroup viewGroup = (ViewGroup) next;
                        Intrinsics.checkParameterIsNotNull(viewGroup, "$this$children");
                        Intrinsics.checkParameterIsNotNull(viewGroup, "$this$iterator");
                        for (int index2 = 0; index2 < viewGroup.getChildCount(); index2++) {
                            View next2 = viewGroup.getChildAt(index2);
                            if (next2 instanceof Chip) {
                                Chip chip = (Chip) next2;
                                // A chip that is already unchecked sees no state change, so its
                                // listener is not called.
                                chip.setChecked(false);
                            }
                        }
                    }
                }
            }
        }
    }
}
