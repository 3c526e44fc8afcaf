/*
 * Holds the authentication settings that Gson reads from the JSON keys "default" and "ciba", each
 * an AuthenticationModeConfiguration wrapping a multi-factor setting, and exposes them through
 * getters with value equality over both.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AuthenticationConfiguration implements Serializable {
    @SerializedName("default")
    private AuthenticationModeConfiguration defaultConfig;
    @SerializedName("ciba")
    private AuthenticationModeConfiguration cibaConfig;

    public final AuthenticationModeConfiguration getDefaultConfig() {
        return this.defaultConfig;
    }

    public final AuthenticationModeConfiguration getCibaConfig() {
        return this.cibaConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AuthenticationConfiguration)) {
            return false;
        } else {
            AuthenticationConfiguration other = (AuthenticationConfiguration)o;
            // Fields are compared with Intrinsics.areEqual, so two configurations that both lack
            // the same mode still count as equal.
            if (!Intrinsics.areEqual(this.defaultConfig, other.defaultConfig)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.cibaConfig, other.cibaConfig);
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = this.defaultConfig.hashCode();
        // Combines the two hashes in field order, default first, as default hash times 31 plus
        // ciba hash.
        return hash * 31 + this.cibaConfig.hashCode();
    }

    @Override
    public String toString() {
        return "AuthenticationConfiguration(default=" + this.defaultConfig + ", ciba=" + this.cibaConfig + ')';
    }
}
