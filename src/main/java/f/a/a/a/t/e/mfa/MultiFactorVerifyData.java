/*
 * Immutable payload pairing a verification code with the notification id it answers, written by
 * Gson under code and notificationId, with equality, hashing and printing based on both values.
 * The constructor null-checks both arguments, so every field is non-null afterwards.
 */
package f.a.a.a.t.e.mfa;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MultiFactorVerifyData implements Serializable {
    @SerializedName("code")
    private final String code;
    @SerializedName("notificationId")
    private final String notificationId;

    public MultiFactorVerifyData(String code, String notificationId) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        this.code = code;
        this.notificationId = notificationId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiFactorVerifyData)) {
            return false;
        }
        MultiFactorVerifyData multiFactorVerifyData = (MultiFactorVerifyData) obj;
        if (!Intrinsics.areEqual(this.code, multiFactorVerifyData.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notificationId, multiFactorVerifyData.notificationId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Here code is the field weighted by 31 and notificationId is added to it, following the
        // field order used in equals and toString.
        return this.notificationId.hashCode() + (this.code.hashCode() * 31);
    }

    public String toString() {
        // The code value appears as written in the output.
        StringBuilder builder = new StringBuilder("MultiFactorVerifyData(code=");
        builder.append(this.code);
        builder.append(", notificationId=");
        builder.append(this.notificationId);
        builder.append(')');
        return builder.toString();
    }
}
