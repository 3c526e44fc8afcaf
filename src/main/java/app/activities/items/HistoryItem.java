/*
 * Wraps a UI session as a list entry that reports ItemType.HISTORY_ITEM.
 */
package app.activities.items;

import app.history.adapter.ItemType;
import app.history.session.model.Session;

/**
 * Item qui affiche une session
 */
public final class HistoryItem extends ListItem {

    public HistoryItem(Session session) {
        this.session = session;
    }

    @Override
    public ItemType getType() {
        return ItemType.HISTORY_ITEM;
    }

    /**
     * Public and mutable, so it can be replaced after construction.
     */
    public Session session;
}
