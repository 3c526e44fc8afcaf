package f.a.a.a.t.e.c.updatepush;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class UpdatePushTokenRequest implements Serializable {

    @SerializedName("containerHash")
    private final String containerHash;

    @SerializedName("natId")
    private final String natId;

    @SerializedName("newPushToken")
    private final String newPushToken;

    @SerializedName("oldPushTokenHash")
    private final String oldPushTokenHash;

    @SerializedName("phoneId")
    private final String phoneId;

    public UpdatePushTokenRequest(final String containerHash,
                                  final String natId,
                                  final String newPushToken,
                                  final String oldPushTokenHash,
                                  final String phoneId) {
        // Only newPushToken and oldPushTokenHash are required; containerHash, natId and phoneId
        // may each be null.
        Intrinsics.checkNotNullParameter(newPushToken, "newPushToken");
        Intrinsics.checkNotNullParameter(oldPushTokenHash, "oldPushTokenHash");
        this.containerHash = containerHash;
        this.natId = natId;
        this.newPushToken = newPushToken;
        this.oldPushTokenHash = oldPushTokenHash;
        this.phoneId = phoneId;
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
        // Each nullable field contributes 0 when null, so only the two checked tokens are
        // dereferenced. Example: nullable fields null, newPushToken "x" (120), oldPushTokenHash
        // "y" (121) give ((0*31+120)*31+121)*31+0 = 119071.
        int result = containerHash == null ? 0 : containerHash.hashCode();
        result = result * 31 + (this.natId == null ? 0 : this.natId.hashCode());
        result = result * 31 + this.newPushToken.hashCode();
        result = result * 31 + this.oldPushTokenHash.hashCode();
        result = result * 31 + (this.phoneId == null ? 0 : this.phoneId.hashCode());
        return result;
    }

    /**
     * Returns a string containing the properties and values of the current object.
     * For each property of this class, the string contains a key/value entry.
     *
     */

    @Override
    public String toString() {
        return "UpdatePushTokenRequest(containerHash=" + this.containerHash + ", natId=" + this.natId + ", newPushToken=" + this.newPushToken + ", oldPushTokenHash=" + this.oldPushTokenHash + ", phoneId=" + this.phoneId + ')';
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
        if (!(other instanceof UpdatePushTokenRequest)) return false;

        final UpdatePushTokenRequest that = (UpdatePushTokenRequest) other;
        if (!Intrinsics.areEqual(this.containerHash, that.containerHash)) return false;
        if (!Intrinsics.areEqual(this.natId, that.natId)) return false;
        if (!Intrinsics.areEqual(this.newPushToken, that.newPushToken)) return false;
        if (!Intrinsics.areEqual(this.oldPushTokenHash, that.oldPushTokenHash)) return false;
        return Intrinsics.areEqual(this.phoneId, that.phoneId);
    }
}
