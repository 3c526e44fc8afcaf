package f.a.a.a.t.e.c.containerkey;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Response read from JSON by Gson. There is no constructor argument or setter, so Gson sets
 * containerKey from the "containerKey" member, and it stays null when that member is absent.
 */
public final class ContainerKeyResult implements Serializable {

    @SerializedName("containerKey")
    private String containerKey;

    public final String getContainerKey() {
        return this.containerKey;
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
        return this.containerKey == null ? 0 : this.containerKey.hashCode();
    }

    /**
     * Returns a string containing the properties and values of the current object.
     * For each property of this class, the string contains a key/value entry.
     *
     */
    @Override
    public String toString() {
        return "ContainerKeyResult(containerKey=" + this.containerKey + ')';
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
        if (!(other instanceof ContainerKeyResult)) return false;

        final ContainerKeyResult that = (ContainerKeyResult) other;
        // Intrinsics.areEqual is null-aware, so two results that both lack a key are equal.
        return Intrinsics.areEqual(this.containerKey, that.containerKey);
    }
}
