/*
 * Lists the two authentication modes, DEFAULT and CIBA, with an empty Companion holder.
 */
package com.beltetia.mobile.inauthentication.enum_;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum INAuthenticationMode {
    DEFAULT, CIBA;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
