package f.a.a.a.t.e.c.session;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Response holding the "token" JSON member. Gson sets the field directly because the class has no
 * setter, and it stays null when the member is missing.
 */
public final class SessionToken implements Serializable {

    @SerializedName("token")
    private String token;

    public final String getToken() {
        return this.token;
    }

    /**
     * Returns a string containing the properties and values of the current object.
     * For each property of this class, the string contains a key/value entry.
     *
     */

    @Override
    public String toString() {
        return "SessionToken(token=" + this.token + ')';
    }

    /**
     * Returns an hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * #java.util.HashMap .
     *
     * @return an integer hash code
     */

    @Override
    public int hashCode() {
        return this.token == null ? 0 : this.token.hashCode();
    }

    /**
     * Indicates whether some other object is "equal to" this one. An equivalence relation partitions
     * the objects it applies to into equivalence classes.
     *
     * @param other the reference object with which to compare.
     * @return `true` if this object is the same as the `other` argument; `false` otherwise.
     */

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionToken)) return false;

        final SessionToken that = (SessionToken) other;
        // The comparison is null-aware, so two instances with no token are equal. Otherwise
        // String.equals decides, so letter case matters.
        return Intrinsics.areEqual(this.token, that.token);
    }
}
