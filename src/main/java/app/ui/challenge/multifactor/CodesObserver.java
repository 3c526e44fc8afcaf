/*
 * Copies each new codes list into the CodeAdapter of the fragment's list in random order, then
 * refreshes the list. A null list, a missing binding or an adapter of another type leaves the list
 * as it is.
 */
package app.ui.challenge.multifactor;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListScreenBinding;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The {@link Observer} for the codes, which shows them in random order.
 */
public final class CodesObserver implements Observer<ArrayList<String>> {
    public final MultiFactorFragment fragment;

    @Override
    public final void onChanged(ArrayList<String> codes) {
        if (codes != null) {
            ListScreenBinding binding = fragment.binding;
            CodeAdapter codeAdapter = null;
            RecyclerView itemList;
            RecyclerView.Adapter adapter;
            if (binding != null && (itemList = binding.itemList) != null) {
                adapter = itemList.getAdapter();
            } else {
                adapter = null;
            }
            if (adapter instanceof CodeAdapter) {
                codeAdapter = (CodeAdapter) adapter;
            }
            if (codeAdapter != null) {
                // Clearing first replaces the rows rather than appending, so repeated emissions
                // never duplicate codes.
                codeAdapter.codes.clear();
                // The shuffle runs on a copy, so the list held by the LiveData keeps its received
                // order.
                List<String> shuffled = CollectionsKt.toMutableList(codes);
                Collections.shuffle(shuffled);
                codeAdapter.codes.addAll(shuffled);
                codeAdapter.notifyDataSetChanged();
            }
        }
    }

    public CodesObserver(MultiFactorFragment fragment) {
        this.fragment = fragment;
    }
}
