package app.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EmptyListItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final EmptyListItemBinding binding;

    public CountryViewHolder(EmptyListItemBinding emptyListItemBinding) {
        // binding.rootView is read before the null check, so a null binding fails here with
        // NullPointerException.
        super(emptyListItemBinding.rootView);
        Intrinsics.checkNotNullParameter(emptyListItemBinding, "binding");
        this.binding = emptyListItemBinding;
    }
}
