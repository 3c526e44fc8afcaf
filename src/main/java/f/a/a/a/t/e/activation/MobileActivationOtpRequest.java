/*
 * Immutable payload that asks for a one-time code for a phone id over a chosen DeliveryMethod
 * channel, serialized by Gson under phoneId and channel, with equality, hashing and printing based
 * on both values. The constructor requires both arguments to be non-null.
 */
package f.a.a.a.t.e.activation;

import com.google.gson.annotations.SerializedName;

import app.auth.model.DeliveryMethod;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MobileActivationOtpRequest implements Serializable {
    @SerializedName("phoneId")
    private final String phoneId;
    @SerializedName("channel")
    private final DeliveryMethod channel;

    public MobileActivationOtpRequest(String phoneId, DeliveryMethod channel) {
        Intrinsics.checkNotNullParameter(phoneId, "phoneId");
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.phoneId = phoneId;
        this.channel = channel;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileActivationOtpRequest)) {
            return false;
        }
        MobileActivationOtpRequest mobileActivationOtpRequest = (MobileActivationOtpRequest) obj;
        if (!Intrinsics.areEqual(this.phoneId, mobileActivationOtpRequest.phoneId)) {
            return false;
        }
        // The channel is compared by reference with != rather than through equals.
        if (this.channel != mobileActivationOtpRequest.channel) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the channel's own hashCode, so the result is only as stable as DeliveryMethod's
        // hashing; phoneId is weighted by 31 and overflow wraps.
        return this.channel.hashCode() + (this.phoneId.hashCode() * 31);
    }

    public String toString() {
        // The channel is printed through its own toString, after phoneId.
        StringBuilder builder = new StringBuilder("MobileActivationOtpRequest(phoneId=");
        builder.append(this.phoneId);
        builder.append(", channel=");
        builder.append(this.channel);
        builder.append(')');
        return builder.toString();
    }
}
