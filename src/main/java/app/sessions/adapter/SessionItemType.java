/*
 * Two row kinds for the sessions list; each viewType equals its ordinal, 0 for a session and 1 for
 * the empty placeholder.
 */
package app.sessions.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SessionItemType {
    SESSION_ITEM(0),
    EMPTY_ITEM(1);

    public final int viewType;

    public static final Companion Companion = new Companion(null);

    private SessionItemType(int i) {
        this.viewType = i;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
