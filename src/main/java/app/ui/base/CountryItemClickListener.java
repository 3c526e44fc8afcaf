/*
 * Reports a tapped row of the country list to the dialog's CountrySelectListener. The position is
 * looked up in the adapter's filteredItems. After the user filters, position 0 therefore means the
 * first visible match, not the first country in the dialog's items.
 */
package app.ui.base;

import android.view.View;
import android.widget.AdapterView;

import animation.CountryCodeAdapter;

import app.auth.model.Country;

import kotlin.jvm.internal.Intrinsics;

public final class CountryItemClickListener implements AdapterView.OnItemClickListener {
    public final CountryCodeDialog dialog;
    public final CountryCodeAdapter adapter;

    public CountryItemClickListener(CountryCodeDialog countryCodeDialog, CountryCodeAdapter countryCodeAdapter) {
        this.dialog = countryCodeDialog;
        this.adapter = countryCodeAdapter;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CountryCodeDialog countryCodeDialog = this.dialog;
        CountryCodeAdapter countryCodeAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(countryCodeDialog, "this$0");
        Intrinsics.checkNotNullParameter(countryCodeAdapter, "$it");
        countryCodeDialog.listener.onCountrySelected(countryCodeDialog, (Country) countryCodeAdapter.filteredItems.get(i));
    }
}
