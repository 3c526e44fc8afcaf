package app.activities.items;

import app.history.adapter.ItemType;

/**
 * Item permettant d'afficher la liste de l'historique
 */
public abstract class ListItem {
    //Retourne le type de l'item
    public abstract ItemType getType();
}
