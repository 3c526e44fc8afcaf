/*
 * Immutable payload pairing a phone id with a PIN code, serialized by Gson under phoneId and
 * pinCode, with equality, hashing and printing over both fields. The constructor rejects null for
 * either argument, and hashCode depends on that because it calls hashCode on both fields without a
 * guard.
 */
package f.a.a.a.t.e.activation;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MobileActivationFinalizeRequest implements Serializable {
    @SerializedName("phoneId")
    private final String phoneId;
    @SerializedName("pinCode")
    private final String pinCode;

    public MobileActivationFinalizeRequest(String phoneId, String pinCode) {
        Intrinsics.checkNotNullParameter(phoneId, "phoneId");
        Intrinsics.checkNotNullParameter(pinCode, "pinCode");
        this.phoneId = phoneId;
        this.pinCode = pinCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileActivationFinalizeRequest)) {
            return false;
        }
        MobileActivationFinalizeRequest mobileActivationFinalizeRequest = (MobileActivationFinalizeRequest) obj;
        if (!Intrinsics.areEqual(this.phoneId, mobileActivationFinalizeRequest.phoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pinCode, mobileActivationFinalizeRequest.pinCode)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Computed as the phoneId hash times 31 plus the pinCode hash, wrapping on overflow;
        // swapping the two values generally changes the result, so their order matters.
        return this.pinCode.hashCode() + (this.phoneId.hashCode() * 31);
    }

    public String toString() {
        // The output includes the PIN code as written, after the phone id.
        StringBuilder builder = new StringBuilder("MobileActivationFinalizeRequest(phoneId=");
        builder.append(this.phoneId);
        builder.append(", pinCode=");
        builder.append(this.pinCode);
        builder.append(')');
        return builder.toString();
    }
}
