/*
 * Carries the four string values Gson writes under phoneId, deviceName, pushToken and phoneType
 * for an activation call, with equality, hashing and printing based on those values. The
 * constructor resolves phoneType from a flag mask before it null-checks anything, so a caller can
 * pass null for phoneType when it asks for the default.
 */
package f.a.a.a.t.e.activation;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ActivationRequest implements Serializable {
    @SerializedName("phoneId")
    private final String phoneId;
    @SerializedName("deviceName")
    private final String deviceName;
    @SerializedName("pushToken")
    private final String pushToken;
    @SerializedName("phoneType")
    private final String phoneType;

    /**
     * defaultsMask is tested only against the value 8, and no other bit has any effect here; for
     * example, mask 9 behaves like 8 and mask 1 behaves like 0.
     */
    public ActivationRequest(String phoneId, String deviceName, String pushToken, String phoneType, int defaultsMask) {
        // Bit 8 of the mask selects the default phone type
        String resolvedPhoneType;
        if ((defaultsMask & 8) != 0) {
            resolvedPhoneType = "ANDROID";
        } else {
            resolvedPhoneType = phoneType;
        }
        // The null checks run after the phone type is resolved, so with mask 8 a null phoneType
        // argument passes and becomes ANDROID, while with mask 0 a null one fails here before any
        // field is set.
        Intrinsics.checkNotNullParameter(phoneId, "phoneId");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");
        Intrinsics.checkNotNullParameter(resolvedPhoneType, "phoneType");
        this.phoneId = phoneId;
        this.deviceName = deviceName;
        this.pushToken = pushToken;
        this.phoneType = resolvedPhoneType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivationRequest)) {
            return false;
        }
        ActivationRequest activationRequest = (ActivationRequest) obj;
        if (!Intrinsics.areEqual(this.phoneId, activationRequest.phoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, activationRequest.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pushToken, activationRequest.pushToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneType, activationRequest.phoneType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Equivalent to ((phoneId*31 + deviceName)*31 + pushToken)*31 + phoneType, with int
        // overflow wrapping. It relies on the constructor having made every field non-null, and it
        // uses the same four fields as equals, so equal requests hash alike.
        return this.phoneType.hashCode() + (this.pushToken.hashCode() + (this.deviceName.hashCode() + this.phoneId.hashCode() * 31) * 31) * 31;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ActivationRequest(phoneId=");
        builder.append(this.phoneId);
        builder.append(", deviceName=");
        builder.append(this.deviceName);
        builder.append(", pushToken=");
        builder.append(this.pushToken);
        builder.append(", phoneType=");
        builder.append(this.phoneType);
        builder.append(')');
        return builder.toString();
    }
}
