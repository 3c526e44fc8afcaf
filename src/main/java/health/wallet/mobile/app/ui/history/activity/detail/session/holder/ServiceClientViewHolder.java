/*
 * Row holder for one service client: it keeps the icon-and-text binding whose text view
 * ServiceClientsAdapter fills with the client name, and uses its root as the row view.
 */
package health.wallet.mobile.app.ui.history.activity.detail.session.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemIconTextBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceClientViewHolder extends RecyclerView.ViewHolder {
    public final ItemIconTextBinding binding;

    public ServiceClientViewHolder(ItemIconTextBinding binding) {
        super(binding.rootView);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }
}
