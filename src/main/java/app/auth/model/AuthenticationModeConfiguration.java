/*
 * Wraps one mode's MultiFactorConfiguration, read by Gson from the "multiFactor" key, and bases
 * equality, hashing and text on that single value.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AuthenticationModeConfiguration implements Serializable {
    @SerializedName("multiFactor")
    private  MultiFactorConfiguration multiFactor;

    public final MultiFactorConfiguration getMultiFactor() {
        return this.multiFactor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AuthenticationModeConfiguration)) {
            return false;
        } else {
            AuthenticationModeConfiguration other = (AuthenticationModeConfiguration)o;
            return Intrinsics.areEqual(this.multiFactor, other.multiFactor);
        }
    }

    @Override
    public int hashCode() {
        // A missing multiFactor hashes to 0, which matches equals, where two null values compare
        // equal through Intrinsics.areEqual.
        return this.multiFactor == null ? 0 : this.multiFactor.hashCode();
    }

    @Override
    public String toString() {
        // Prints the nested configuration through its own toString, or "null" when it is absent.
        return "AuthenticationModeConfiguration(multiFactor=" + this.multiFactor + ')';
    }
}
