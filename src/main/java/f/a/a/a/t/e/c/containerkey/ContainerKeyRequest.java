package f.a.a.a.t.e.c.containerkey;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ContainerKeyRequest implements Serializable {

    @SerializedName("phoneId")
    private final String phoneId;

    @SerializedName("pinCode")
    private final String pinCode;

    @SerializedName("natId")
    private final String natId;

    @SerializedName("containerHash")
    private final String containerHash;

    public ContainerKeyRequest(final String phoneId,
                               final String pinCode,
                               final String natId,
                               final String containerHash) {
        // phoneId, pinCode and natId are rejected when null, with an exception naming the
        // parameter. containerHash is not checked and may be null.
        Intrinsics.checkNotNullParameter(phoneId, "phoneId");
        Intrinsics.checkNotNullParameter(pinCode, "pinCode");
        Intrinsics.checkNotNullParameter(natId, "natId");
        this.phoneId = phoneId;
        this.pinCode = pinCode;
        this.natId = natId;
        this.containerHash = containerHash;
    }

    /**
     * Returns a string containing the properties and values of the current object.
     * For each property of this class, the string contains a key/value entry.
     *
     */

    @Override
    public String toString() {
        return "ContainerKeyRequest(phoneId=" + this.phoneId + ", pinCode=" + this.pinCode + ", natId=" + this.natId + ", containerHash=" + this.containerHash + ')';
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
        // Fields are combined in declaration order with multiplier 31, and a null containerHash
        // counts as 0. Example: "a", "b", "c", null give ((97*31+98)*31+99)*31+0 = 2986974.
        int result = this.phoneId.hashCode();
        result = result * 31 + this.pinCode.hashCode();
        result = result * 31 + this.natId.hashCode();
        result = result * 31 + (containerHash == null ? 0 : containerHash.hashCode());
        return result;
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
        if (!(other instanceof ContainerKeyRequest)) return false;

        final ContainerKeyRequest that = (ContainerKeyRequest) other;
        if (!Intrinsics.areEqual(this.phoneId, that.phoneId)) return false;
        if (!Intrinsics.areEqual(this.pinCode, that.pinCode)) return false;
        if (!Intrinsics.areEqual(this.natId, that.natId)) return false;
        return Intrinsics.areEqual(this.containerHash, that.containerHash);
    }
}
