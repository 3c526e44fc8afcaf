/*
 * Shows the service clients of a session as a list of names, or one placeholder row with an
 * explanatory string when the list is empty. getItemCount and getItemViewType both depend only on
 * whether the stored list is empty, so every row is a client row, or the single row is the
 * placeholder. onCreateViewHolder turns the view type into a holder class, and onBindViewHolder
 * picks what to write by checking that class. The adapter keeps the list reference it was given.
 */
package f.a.a.a.u.h.b.r.c.serviceclients;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EmptyListItemBinding;
import app.ui.binding.ItemIconTextBinding;
import app.ui.base.CountryViewHolder;
import health.wallet.mobile.app.ui.history.activity.detail.session.holder.ServiceClientViewHolder;
import app.history.session.item.ItemType;
import app.history.session.model.SessionClient;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ServiceClientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to resolve the placeholder text string at bind time.
     */
    public final Context context;
    /**
     * Read on every count, type and bind call, so its contents decide both the row count and the
     * row kinds.
     */
    public final List<SessionClient> serviceClients;

    public ServiceClientsAdapter(Context context, List<SessionClient> serviceClients) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceClients, "serviceClients");
        this.context = context;
        this.serviceClients = serviceClients;
    }

    @Override
    public int getItemCount() {
        // A single placeholder row is shown when there are no clients
        return this.serviceClients.isEmpty() ? 1 : this.serviceClients.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0: client row, 1: empty-list row
        return this.serviceClients.isEmpty() ^ true ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 0 selects the client item kind, and any other value selects the empty item
        // kind.
        ItemType type = ItemType.SESSION_CLIENT_ITEM;
        if (viewType != 0) {
            type = ItemType.EMPTY_ITEM;
        }
        // The branches go by the enum's declaration position: branch 0 builds the client row and
        // branch 1 builds the placeholder row.
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_activity_detail_services, parent, false);
            // missingId tracks which child is being looked up, so the exception below names the
            // first child the layout lacks.
            int missingId = R.id.dot_iv;
            ImageView dotIv = (ImageView) view.findViewById(R.id.dot_iv);
            if (dotIv != null) {
                missingId = R.id.service_name_tv;
                TextView serviceNameTv = (TextView) view.findViewById(R.id.service_name_tv);
                if (serviceNameTv != null) {
                    // The cast requires the inflated layout's root to be a ConstraintLayout.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    ItemIconTextBinding binding = new ItemIconTextBinding(layout, dotIv, serviceNameTv);
                    Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026, false\n                )");
                    return new ServiceClientViewHolder(binding);
                }
            }
            // Reached when either the dot image or the name text view is absent from the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (ordinal == 1) {
            EmptyListItemBinding binding2 = EmptyListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding2, "inflate(\n               \u2026, false\n                )");
            holder = new CountryViewHolder(binding2);
        } else {
            // Any other enum position ends here with no holder.
            throw new NoWhenBranchMatchedException();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView;
        String str;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Client holders only exist when the list is non-empty, so position always indexes a real
        // client here.
        if (holder instanceof ServiceClientViewHolder) {
            textView = ((ServiceClientViewHolder) holder).binding.text;
            str = this.serviceClients.get(position).clientName;
        } else if (holder instanceof CountryViewHolder) {
            textView = ((CountryViewHolder) holder).binding.explanation;
            str = this.context.getString(R.string.activity_detail_empty_clients_list);
        } else {
            // Holders of any other class are left unbound.
            return;
        }
        textView.setText(str);
    }
}
