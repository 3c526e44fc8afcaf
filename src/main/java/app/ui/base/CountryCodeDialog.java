/*
 * Shows a country picker dialog with a search field, a results list and a button, sized to most of
 * the screen. onCreate inflates the layout, checks that the three required views exist, sizes the
 * window and then wires the pieces. FilterWatcher passes each text change to the adapter's filter.
 * CountryItemClickListener reports the tapped country from the filtered list to the
 * CountrySelectListener. DismissDialogClickListener closes the dialog from the button. The adapter
 * and binding exist only once onCreate has run.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import animation.CountryCodeAdapter;

import app.auth.model.Country;

import app.ui.binding.SearchListBinding;

import fr.obrilio.esante.wallet.ciba.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

public final class CountryCodeDialog extends Dialog {
    /**
     * Null until onCreate builds it from a copy of items.
     */
    public CountryCodeAdapter adapter;
    public SearchListBinding binding;
    public final List<Country> items;
    public final CountrySelectListener listener;
    public final TextWatcher filterWatcher;

    /**
     * Receives the dialog along with the chosen country, so the receiver can dismiss it. Selecting
     * a country does not close the dialog by itself.
     */
    public interface CountrySelectListener {
        void onCountrySelected(CountryCodeDialog dialog, Object country);
    }

    public final class FilterWatcher implements TextWatcher {
        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filtering runs on every text change; while the adapter is still null, the typed text
            // is ignored.
            CountryCodeAdapter countryCodeAdapter = CountryCodeDialog.this.adapter;
            if (countryCodeAdapter != null) {
                countryCodeAdapter.getFilter().filter(s);
            }
        }
    }

    /**
     * All three arguments must be non-null; the item list and listener are fixed for the dialog's
     * life.
     */
    public CountryCodeDialog(Context context, List<Country> list, CountrySelectListener countrySelectListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(countrySelectListener, "listener");
        this.items = list;
        this.listener = countrySelectListener;
        this.filterWatcher = new FilterWatcher();
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_autocomplete, null, false);
        // id of the first required view that could not be found
        int missingId = R.id.autocomplete_cancel_btn;
        // Views are checked in order: cancel button, then filter field, then results list. Each
        // view that is found moves missingId on to the next one.
        Button cancelButton = (Button) root.findViewById(R.id.autocomplete_cancel_btn);
        if (cancelButton != null) {
            missingId = R.id.autocomplete_filter_et;
            EditText filterInput = (EditText) root.findViewById(R.id.autocomplete_filter_et);
            if (filterInput != null) {
                // The inflated root itself is cast, so the layout's root must be a
                // ConstraintLayout; it fills both layout slots of the binding.
                ConstraintLayout layout = (ConstraintLayout) root;
                ListView resultsView = (ListView) root.findViewById(R.id.autocomplete_results_lv);
                if (resultsView != null) {
                    this.binding = new SearchListBinding(layout, cancelButton, filterInput, layout, resultsView);
                    if (layout != null) {
                        setContentView(layout);
                    }
                    Window window = getWindow();
                    if (window != null) {
                        Pair screenSize = Views.screenSize(window);
                        if (screenSize != null) {
                            Window window2 = getWindow();
                            if (window2 != null) {
                                // Each side becomes 95% of the pair's value, truncated to int: for
                                // 1080 and 2400 the window is set to 1026 by 2280.
                                window2.setLayout((int) (((Number) screenSize.getFirst()).doubleValue() * 0.95d), (int) (((Number) screenSize.getSecond()).doubleValue() * 0.95d));
                            }
                            Window window3 = getWindow();
                            if (window3 != null) {
                                // When B0 returns null, neither size nor gravity is changed.
                                window3.setGravity(Gravity.CENTER);
                            }
                        }
                    }
                    EditText editText;
                    SearchListBinding searchListBinding = this.binding;
                    if (!(searchListBinding == null || (editText = searchListBinding.searchInput) == null)) {
                        editText.addTextChangedListener(this.filterWatcher);
                    }
                    List<Country> list = this.items;
                    Intrinsics.checkNotNullParameter(list, "<this>");
                    // Copies items into a new list for the adapter, so the adapter never holds the
                    // caller's list object.
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : list) {
                        arrayList.add(obj);
                    }
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(context, R.layout.list_item_country_code, arrayList);
                    this.adapter = countryCodeAdapter;
                    SearchListBinding searchListBinding2 = this.binding;
                    ListView listView;
                    if (searchListBinding2 == null) {
                        listView = null;
                    } else {
                        listView = searchListBinding2.resultsList;
                    }
                    if (listView != null) {
                        listView.setAdapter(countryCodeAdapter);
                    }
                    CountryCodeAdapter countryCodeAdapter2 = this.adapter;
                    if (countryCodeAdapter2 != null) {
                        SearchListBinding searchListBinding3 = this.binding;
                        ListView listView2 = null;
                        if (searchListBinding3 != null) {
                            listView2 = searchListBinding3.resultsList;
                        }
                        if (listView2 != null) {
                            // The listener captures this adapter, so row positions are resolved
                            // against its filtered list rather than against items.
                            listView2.setOnItemClickListener(new CountryItemClickListener(this, countryCodeAdapter2));
                        }
                    }
                    Button button;
                    SearchListBinding searchListBinding4 = this.binding;
                    if (!(searchListBinding4 == null || (button = searchListBinding4.actionBtn) == null)) {
                        // The binding's action button closes the dialog without notifying the
                        // selection listener.
                        button.setOnClickListener(new DismissDialogClickListener(this));
                    }
                    return;
                }
                missingId = R.id.autocomplete_results_lv;
            }
        }
        // Reached when any required view is missing; the message carries the full resource name of
        // the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
