package f.a.a.a.t.e.c.updatepassword;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Request body carrying a single "pinCode" JSON member.
 */
public final class UpdatePasswordRequest implements Serializable {

    @SerializedName("pinCode")
    private final String pinCode;

    public UpdatePasswordRequest(final String pinCode) {
        // A null pin code is rejected here, which is what lets hashCode call pinCode.hashCode()
        // without a null check.
        Intrinsics.checkNotNullParameter(pinCode, "pinCode");
        this.pinCode = pinCode;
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
        // The hash is exactly the pin code's String hash; for example, "b" gives 98.
        return this.pinCode.hashCode();
    }

    /**
     * Returns a string containing the properties and values of the current object.
     * For each property of this class, the string contains a key/value entry.
     *
     */

    @Override
    public String toString() {
        return "UpdatePasswordRequest(pinCode=" + this.pinCode + ')';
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
        if (!(other instanceof UpdatePasswordRequest)) return false;

        final UpdatePasswordRequest that = (UpdatePasswordRequest) other;
        return Intrinsics.areEqual(this.pinCode, that.pinCode);
    }
}
