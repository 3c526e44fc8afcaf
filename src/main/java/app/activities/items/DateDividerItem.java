package app.activities.items;

import app.history.adapter.ItemType;

/**
 * Item de liste affichant une date.
 */
public final class DateDividerItem extends ListItem {
    public final String date;

    /**
     * Ce constructor permet d'injecter la date utilisée par la liste
     */
    public DateDividerItem(String date) {
        // The date is kept as the given string, with no parsing or formatting.
        this.date = date;
    }

    @Override
    public ItemType getType() {
        return ItemType.DATE_DIVIDER_ITEM;
    }
}
