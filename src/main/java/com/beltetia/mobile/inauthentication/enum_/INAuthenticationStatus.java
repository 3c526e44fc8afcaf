/*
 * Maps a status string onto one of three authentication outcomes, treating anything unrecognised
 * as cancellation.
 */
package com.beltetia.mobile.inauthentication.enum_;

import kotlin.jvm.internal.Intrinsics;

public enum INAuthenticationStatus {
    SUCCEED, UNAUTHORIZED, CANCELLED;

    /**
     * Switches on the string's hash and then confirms with equals, so only an exact,
     * case-sensitive SUCCEED or UNAUTHORIZED selects those values; "succeed" or an empty string
     * falls through to CANCELLED.
     */
    public final INAuthenticationStatus getValue(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        int hashCode = status.hashCode();
        if (hashCode != -1356775180) {
            if (hashCode != -1149187550) {
                if (hashCode == -1031784143) {
                    status.equals("CANCELLED");
                }
            } else if (status.equals("SUCCEED")) {
                return SUCCEED;
            }
        } else if (status.equals("UNAUTHORIZED")) {
            return UNAUTHORIZED;
        }
        return CANCELLED;
    }
}
