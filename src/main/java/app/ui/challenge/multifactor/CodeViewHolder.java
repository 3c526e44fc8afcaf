package app.ui.challenge.multifactor;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemTitleBinding;

import h.v.c.j_2;

/**
 * Holds one code row's binding so the adapter can set its text and click target.
 */
public final class CodeViewHolder extends RecyclerView.b0 {
    public final ItemTitleBinding binding;

    public CodeViewHolder(ItemTitleBinding itemTitleBinding) {
        super(itemTitleBinding.rootView);
        j_2.e(itemTitleBinding, "binding");
        this.binding = itemTitleBinding;
    }
}
