/*
 * Keeps the dialog's pending selection in step with one chip. Checking adds the chip's value to
 * its category's pending list and sets the checked text colour. Unchecking removes the value and
 * sets the unchecked colour. addCategoryChips creates the category list before attaching this
 * listener; if the list is absent, only the list update is skipped and the colour still changes.
 */
package app.activities.di;

import android.widget.CompoundButton;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FilterChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterDialog dialog;
    public final String filterKey;
    public final String value;

    public FilterChipCheckListener(FilterDialog dialog, String filterKey, String value) {
        this.dialog = dialog;
        this.filterKey = filterKey;
        this.value = value;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FilterDialog filterDialog = this.dialog;
        String filterKey2 = this.filterKey;
        String value2 = this.value;
        Intrinsics.checkNotNullParameter(filterDialog, "this$0");
        Intrinsics.checkNotNullParameter(filterKey2, "$filterKey");
        Intrinsics.checkNotNullParameter(value2, "$value");
        if (isChecked) {
            ArrayList<String> arrayList = filterDialog.pendingFilters.get(filterKey2);
            if (arrayList != null) {
                arrayList.add(value2);
            }
            compoundButton.setTextColor(androidx.core.content.ContextCompat.getColor(filterDialog.requireContext(), R.color.esante_white));
            return;
        }
        ArrayList<String> arrayList2 = filterDialog.pendingFilters.get(filterKey2);
        if (arrayList2 != null) {
            // ArrayList.remove drops only the first equal entry, so a value present twice would
            // remain once.
            arrayList2.remove(value2);
        }
        compoundButton.setTextColor(androidx.core.content.ContextCompat.getColor(filterDialog.requireContext(), R.color.esante_grey_blue));
    }
}
