/*
 * Immutable payload pairing a phone id with a pairing code, written by Gson under phoneId and
 * pairingCode, with equality, hashing and printing over both. The constructor rejects null for
 * either argument, so the later methods use the fields without null checks.
 */
package f.a.a.a.t.e.activation;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MobileActivationPairingRequest implements Serializable {
    @SerializedName("phoneId")
    private final String phoneId;
    @SerializedName("pairingCode")
    private final String pairingCode;

    public MobileActivationPairingRequest(String phoneId, String pairingCode) {
        Intrinsics.checkNotNullParameter(phoneId, "phoneId");
        Intrinsics.checkNotNullParameter(pairingCode, "pairingCode");
        this.phoneId = phoneId;
        this.pairingCode = pairingCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileActivationPairingRequest)) {
            return false;
        }
        MobileActivationPairingRequest mobileActivationPairingRequest = (MobileActivationPairingRequest) obj;
        // Both fields must match for two requests to be equal; phoneId is checked first, and a
        // mismatch in either field returns false at once.
        if (!Intrinsics.areEqual(this.phoneId, mobileActivationPairingRequest.phoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pairingCode, mobileActivationPairingRequest.pairingCode)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Computed as the phoneId hash times 31 plus the pairingCode hash, wrapping on overflow.
        return this.pairingCode.hashCode() + (this.phoneId.hashCode() * 31);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("MobileActivationPairingRequest(phoneId=");
        builder.append(this.phoneId);
        builder.append(", pairingCode=");
        builder.append(this.pairingCode);
        builder.append(')');
        return builder.toString();
    }
}
