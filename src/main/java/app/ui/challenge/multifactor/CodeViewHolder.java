/*
 * Keeps the ItemTitleBinding of a code row, passing its root view to RecyclerView and giving
 * CodeAdapter access to the row's title and container.
 */
package app.ui.challenge.multifactor;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemTitleBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CodeViewHolder extends RecyclerView.ViewHolder {
    public final ItemTitleBinding binding;

    public CodeViewHolder(ItemTitleBinding itemTitleBinding) {
        super(itemTitleBinding.rootView);
        Intrinsics.checkNotNullParameter(itemTitleBinding, "binding");
        this.binding = itemTitleBinding;
    }
}
