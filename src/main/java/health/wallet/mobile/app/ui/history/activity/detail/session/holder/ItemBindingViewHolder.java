/*
 * Keeps an activity item binding so that an adapter can reach its views after the holder is
 * created, with the binding's root used as the row view.
 */
package health.wallet.mobile.app.ui.history.activity.detail.session.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ItemBindingViewHolder extends RecyclerView.ViewHolder {
    public final ActivityItemBinding binding;

    public ItemBindingViewHolder(ActivityItemBinding binding) {
        super(binding.root);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }
}
