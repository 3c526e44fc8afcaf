/*
 * Lists the three row kinds of the history list. Each view type code equals its ordinal, which
 * lets SessionsAdapter map a code back and switch on the ordinal.
 */
package app.history.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ItemType {
    HISTORY_ITEM(0),
    DATE_DIVIDER_ITEM(1),
    EMPTY_ITEM(2);

    public static final Companion Companion = new Companion(null);
    public final int viewType;

    private ItemType(int viewType) {
        this.viewType = viewType;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
