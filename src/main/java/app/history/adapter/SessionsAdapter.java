/*
 * Feeds the history RecyclerView from a mixed list of session, date-divider and empty items,
 * creating one holder kind per ItemType and filling it from the item at the same position. An
 * empty list is shown as one placeholder row that never reads the list. onBindViewHolder casts the
 * item according to the holder's class, so the view type reported for a position must match the
 * item stored there. Session rows also get a click listener that carries their position, and rows
 * take their strings and resources from the hosting fragment.
 */
package app.history.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityItemBinding;
import app.ui.binding.EmptyListItemBinding;
import app.ui.binding.ItemLabelBinding;
import app.ui.base.CountryViewHolder;
import app.history.detail.HistoryFragment;
import app.activities.items.DateDividerItem;
import app.activities.items.EmptyItem;
import app.activities.items.HistoryItem;
import app.activities.items.ListItem;
import health.wallet.mobile.app.ui.history.activity.detail.session.holder.ItemBindingViewHolder;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Locale;
import app.util.Texts;
import app.util.Views;

public final class SessionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HistoryFragment fragment;
    /**
     * Rows are read directly from this list on every bind; the adapter keeps no copy.
     */
    public final ArrayList<ListItem> sessions;

    public SessionsAdapter(HistoryFragment fragment, ArrayList<ListItem> sessions) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        this.fragment = fragment;
        this.sessions = sessions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type code falls through to EMPTY_ITEM rather than failing.
        ItemType itemType;
        RecyclerView.ViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == ItemType.HISTORY_ITEM.viewType) {
            itemType = ItemType.HISTORY_ITEM;
        } else if (viewType == ItemType.DATE_DIVIDER_ITEM.viewType) {
            itemType = ItemType.DATE_DIVIDER_ITEM;
        } else {
            itemType = ItemType.EMPTY_ITEM;
        }
        switch (itemType.ordinal()) {
            case 0:
                ActivityItemBinding binding = ActivityItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                viewHolder = new ItemBindingViewHolder(binding);
                break;
            case 1:
                // The divider layout is bound by hand; if its date TextView is missing, creation
                // fails with the resource name of that id.
                View itemDateDivider = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_divider, parent, false);
                int i = R.id.date_divider_date_tv;
                TextView dateDividerDateTextView = (TextView) itemDateDivider.findViewById(R.id.date_divider_date_tv);
                if (dateDividerDateTextView != null) {
                    ItemLabelBinding binding2 = new ItemLabelBinding((ConstraintLayout) itemDateDivider, dateDividerDateTextView);
                    Intrinsics.checkNotNullExpressionValue(binding2, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                    viewHolder = new DividerViewHolder(binding2);
                    break;
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(itemDateDivider.getResources().getResourceName(i)));
                }
            case 2:
                EmptyListItemBinding binding3 = EmptyListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding3, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                viewHolder = new CountryViewHolder(binding3);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // An empty list shows a single placeholder row, without adding it to the list.
        return this.sessions.isEmpty() ? 1 : this.sessions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty only position 0 is requested, and the placeholder's type comes
        // from a new EmptyItem instead of indexing the list, which would throw.
        return this.sessions.isEmpty() ? new EmptyItem().getType().viewType : this.sessions.get(position).getType().viewType;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String string;
        TextView textView;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Branches on the holder's class; each branch casts the list entry to the matching item
        // class.
        if (holder instanceof ItemBindingViewHolder) {
            ItemBindingViewHolder itemBindingViewHolder = (ItemBindingViewHolder) holder;
            HistoryItem item = (HistoryItem) this.sessions.get(position);
            ActivityItemBinding activityItemBinding = itemBindingViewHolder.binding;
            TextView textView2 = activityItemBinding.idnatText;
            // Locale.ROOT keeps upper-casing independent of the device language, for example
            // avoiding the Turkish dotless I.
            String upperCase = item.session.username.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            textView2.setText(upperCase);
            activityItemBinding.dateText.setText(item.session.startDate);
            // Exactly one client shows that client's name. Zero or several show the counter text;
            // for example, three clients format the count 3 together with Texts.pluralSuffix(3).
            if (item.session.clients.size() == 1) {
                string = item.session.clients.get(0).clientName;
            } else {
                string = this.fragment.getString(R.string.sessions_clients_counter, Integer.valueOf(item.session.clients.size()), Texts.pluralSuffix(item.session.clients.size()));
            }
            activityItemBinding.serviceCounterText.setText(string);
            // The position is captured when the row is bound, and HistoryItemClickListener
            // receives it together with this adapter.
            itemBindingViewHolder.binding.root.setOnClickListener(new HistoryItemClickListener(this, position));
            // The reported icon is hidden when the session has no reportedDate and shown
            // otherwise; both branches set it because holders are recycled between rows.
            if (((HistoryItem) this.sessions.get(position)).session.reportedDate == null) {
                ImageView imageView = itemBindingViewHolder.binding.reportedIcon;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.activityReportedIv");
                Views.hide(imageView);
                return;
            }
            ImageView imageView2 = itemBindingViewHolder.binding.reportedIcon;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.activityReportedIv");
            Views.show(imageView2);
        } else if (holder instanceof DividerViewHolder) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            dividerViewHolder.binding.label.setText(((DateDividerItem) this.sessions.get(position)).date);
        } else if (holder instanceof CountryViewHolder) {
            // The placeholder row gets a fixed icon and the empty-history message, and reads
            // nothing from the list.
            CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
            ImageView imageView3 = countryViewHolder.binding.icon;
            imageView3.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.ic_activity_empty, null));
            textView = countryViewHolder.binding.explanation;
            textView.setText(this.fragment.getString(R.string.history_empty));
        }
    }
}
