/*
 * Two authentication modes, CARD and MOBILE, each holding a string value equal to its constant
 * name; AuthModeLabels turns them into display text.
 */
package app.auth.model2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public enum AuthMode implements Serializable {
    CARD("CARD"),
    MOBILE("MOBILE");

    public final String value;
    public static final AuthModeCompanion companion = new AuthModeCompanion(null);

    AuthMode(String str) {
        value = str;
    }

    public static final class AuthModeCompanion {
        public AuthModeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
