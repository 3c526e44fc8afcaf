/*
 * RecyclerView adapter for the sessions list. A non-empty list gives one row per session, and an
 * empty list gives a single placeholder row. The row kind decides which view holder
 * onCreateViewHolder inflates, and onBindViewHolder fills the row according to its holder class.
 * The fragment supplies the strings and drawables.
 */
package app.sessions.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.activities.logout.SessionsFragment;
import app.history.session.model.Session;
import health.wallet.mobile.app.ui.history.activity.detail.session.holder.ItemBindingViewHolder;
import app.ui.base.CountryViewHolder;
import app.ui.binding.ActivityItemBinding;
import app.ui.binding.EmptyListItemBinding;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import app.util.Texts;

public final class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SessionsFragment fragment;
    /**
     * Held by reference and not copied, so later changes to this list show up once RecyclerView is
     * told to refresh.
     */
    public final ArrayList<Session> sessions;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The result depends only on whether the list is empty, not on position, since the empty
        // case has just one row.
        return this.sessions.isEmpty() ? SessionItemType.EMPTY_ITEM.viewType : SessionItemType.SESSION_ITEM.viewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Example: three sessions give 3 rows, and no sessions give 1 placeholder row.
        return this.sessions.isEmpty() ^ true ? this.sessions.size() : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ItemBindingViewHolder) {
            ItemBindingViewHolder itemBindingViewHolder = (ItemBindingViewHolder) holder;
            itemBindingViewHolder.binding.idnatText.setText(this.sessions.get(position).username);
            itemBindingViewHolder.binding.dateText.setText(this.sessions.get(position).startDate);
            // A single client shows that client's name; any other count, zero included, shows the
            // counter string built from the count and from Texts.pluralSuffix of that count.
            itemBindingViewHolder.binding.serviceCounterText.setText(this.sessions.get(position).clients.size() == 1 ? this.sessions.get(position).clients.get(0).clientName : this.fragment.getString(R.string.sessions_clients_counter, Integer.valueOf(this.sessions.get(position).clients.size()), Texts.pluralSuffix(this.sessions.get(position).clients.size())));
            // Each bind sets a fresh listener that holds this row's position.
            itemBindingViewHolder.binding.root.setOnClickListener(new SessionItemClickListener(this, position));
            return;
        }
        if (holder instanceof CountryViewHolder) {
            CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
            // The placeholder row shows the empty-activity icon, loaded with no theme, and the
            // sessions-empty text.
            countryViewHolder.binding.icon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.ic_activity_empty, null));
            countryViewHolder.binding.explanation.setText(this.fragment.getString(R.string.sessions_empty));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any viewType other than SESSION_ITEM's is treated as the empty placeholder, so the
        // ordinal is always 0 or 1.
        int ordinal = (viewType != SessionItemType.SESSION_ITEM.viewType ? SessionItemType.EMPTY_ITEM : SessionItemType.SESSION_ITEM).ordinal();
        if (ordinal == 0) {
            ActivityItemBinding inflate = ActivityItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
            return new ItemBindingViewHolder(inflate);
        }
        if (ordinal != 1) {
            throw new NoWhenBranchMatchedException();
        }
        EmptyListItemBinding inflate2 = EmptyListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new CountryViewHolder(inflate2);
    }

    /**
     * Both arguments are checked for null, and a null argument throws before any field is set.
     */
    public SessionListAdapter(SessionsFragment fragment, ArrayList<Session> sessions) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        this.fragment = fragment;
        this.sessions = sessions;
    }
}
