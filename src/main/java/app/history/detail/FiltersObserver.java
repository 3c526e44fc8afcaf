/*
 * Keeps the filter button label in step with the selected filters. Each new filter map becomes a
 * total count of selected values, which is stored in the fragment's selectedIndex and then written
 * into historyFilterTv. The same selectedIndex is read on refresh, where zero means no filter is
 * active.
 */
package app.history.detail;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui.binding.FragmentHistoryBinding;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import app.util.Texts;

public final class FiltersObserver implements Observer {
    public final HistoryFragment fragment;

    public FiltersObserver(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HistoryFragment historyFragment = this.fragment;
        Map map = (HashMap) obj;
        int i = HistoryFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(historyFragment, "this$0");
        // Reset first because the loop adds into the field itself; without the reset, each change
        // would add to the previous total.
        historyFragment.selectedIndex = 0;
        Intrinsics.checkNotNullExpressionValue(map, "filters");
        // Counts the selected values over all filters.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // For example, filters {a=[x, y], b=[z]} give 2 + 1 = 3.
            historyFragment.selectedIndex = ((ArrayList) entry.getValue()).size() + historyFragment.selectedIndex;
        }
        FragmentHistoryBinding fragmentHistoryBinding = historyFragment.binding;
        TextView textView;
        // When the binding is null the count is still updated, but no label is set.
        if (fragmentHistoryBinding == null) {
            textView = null;
        } else {
            textView = fragmentHistoryBinding.historyFilterTv;
        }
        if (textView != null) {
            int i2 = historyFragment.selectedIndex;
            // A count of zero fills the button text with an empty string; any other count gets
            // history_filter_counter, formatted with the count and with Texts.pluralSuffix of that
            // count.
            String text = i2 == 0 ? historyFragment.getString(R.string.history_filter_button, "") : historyFragment.getString(R.string.history_filter_button, historyFragment.getString(R.string.history_filter_counter, Integer.valueOf(i2), Texts.pluralSuffix(historyFragment.selectedIndex)));
            textView.setText(text);
        }
    }
}
