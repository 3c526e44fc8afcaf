package app.activities.items;

import app.history.adapter.ItemType;

/**
 * Item affiché lorsque la liste est vide
 */
public final class EmptyItem extends ListItem {
    @Override
    public ItemType getType() {
        // Carries no data; only its EMPTY_ITEM type sets it apart.
        return ItemType.EMPTY_ITEM;
    }
}
