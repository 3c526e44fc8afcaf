package f.a.a.a.t.e.c.userinfo;

import com.google.gson.annotations.SerializedName;

import app.auth.model.OtpChannelsActivationInfo;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Response wrapping the "otpChannels" JSON member. The field starts as null and stays null when
 * the member is absent.
 */
public final class ActivationInfoResult implements Serializable {

    @SerializedName("otpChannels")
    private OtpChannelsActivationInfo otpChannels = null;

    /**
     * May return null when the response had no otpChannels member.
     */
    public final OtpChannelsActivationInfo getOtpChannels() {
        return this.otpChannels;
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
        // A missing otpChannels hashes to 0; otherwise hashing and equality are delegated to
        // OtpChannelsActivationInfo.
        return this.otpChannels == null ? 0 : this.otpChannels.hashCode();
    }

    /**
     * Returns a string containing the properties and values of the current object.
     * For each property of this class, the string contains a key/value entry.
     *
     */

    @Override
    public String toString() {
        return "ActivationInfoResult(otpChannels=" + this.otpChannels + ')';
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
        if (!(other instanceof ActivationInfoResult)) return false;

        final ActivationInfoResult that = (ActivationInfoResult) other;
        return Intrinsics.areEqual(this.otpChannels, that.otpChannels);
    }
}
