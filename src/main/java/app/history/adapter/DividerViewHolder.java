/*
 * Holds the date-divider row's label binding, whose root becomes the item view; SessionsAdapter
 * writes the divider date into the label.
 */
package app.history.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemLabelBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DividerViewHolder extends RecyclerView.ViewHolder {
    public final ItemLabelBinding binding;

    public DividerViewHolder(ItemLabelBinding binding) {
        super(binding.rootView);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }
}
