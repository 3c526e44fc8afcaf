/*
 * Names two item kinds, SESSION_CLIENT_ITEM with code 0 and EMPTY_ITEM with code 1; the Companion
 * holds no members.
 */
package app.history.session.item;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ItemType {
    SESSION_CLIENT_ITEM(0),
    EMPTY_ITEM(1);
    
    public static final Companion Companion = new Companion(null);
    public final int code;

    ItemType(int code) {
        this.code = code;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
