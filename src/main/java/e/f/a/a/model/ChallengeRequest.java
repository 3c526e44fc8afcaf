/*
 * Immutable challenge payload that Gson serializes under the @SerializedName keys, with value
 * equality over all five fields. The constructor checks every field except mobileHash for null.
 * That makes mobileHash the only field that hashCode has to handle as possibly null, and toString
 * prints it as "null" when it is absent.
 */
package e.f.a.a.model;

import com.google.gson.annotations.SerializedName;
import com.beltetia.mobile.inauthentication.enum_.INAuthenticationStatus;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ChallengeRequest implements Serializable {

    @SerializedName("hotp")
    public final String hotp;

    @SerializedName("userId")
    public final String userId;

    @SerializedName("mobileHash")
    public final String mobileHash;

    @SerializedName("notificationId")
    public final String notificationId;

    @SerializedName("authStatus")
    public final INAuthenticationStatus authStatus;

    /**
     * mobileHash is deliberately left unchecked here. Every other argument throws if it is null.
     */
    public ChallengeRequest(String hotp, String userId, String mobileHash, String notificationId, INAuthenticationStatus authStatus) {
        Intrinsics.checkNotNullParameter(hotp, "hotp");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        Intrinsics.checkNotNullParameter(authStatus, "authStatus");
        this.hotp = hotp;
        this.userId = userId;
        this.mobileHash = mobileHash;
        this.notificationId = notificationId;
        this.authStatus = authStatus;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof ChallengeRequest)) {
            return false;
        } else {
            ChallengeRequest other = (ChallengeRequest)o;
            if(!Intrinsics.areEqual(this.hotp, other.hotp)) {
                return false;
            } else if(!Intrinsics.areEqual(this.userId, other.userId)) {
                return false;
            } else if(!Intrinsics.areEqual(this.mobileHash, other.mobileHash)) {
                return false;
            } else if(!Intrinsics.areEqual(this.notificationId, other.notificationId)) {
                return false;
            } else {
                // authStatus is an enum, so comparing references is enough.
                return this.authStatus == other.authStatus;
            }
        }
    }

    @Override
    public int hashCode() {
        // This is the usual 31-multiplier chain over hotp, userId, mobileHash, notificationId and
        // authStatus, where a null mobileHash counts as 0. If all five hashes were 1, the steps
        // are 1, 32, 993, 30784, 954305.
        int result = this.hotp.hashCode();
        result = (result * 31 + this.userId.hashCode()) * 31 + (this.mobileHash == null?0:this.mobileHash.hashCode());
        result = (result * 31 + this.notificationId.hashCode()) * 31 + this.authStatus.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The output label is INChallengeRequest, not the class name. Any field, including the
        // hotp value, appears as plain text.
        StringBuilder builder = (new StringBuilder()).append("INChallengeRequest(hotp=").append(this.hotp).append(", userId=").append(this.userId).append(", mobileHash=").append(this.mobileHash).append(", notificationId=").append(this.notificationId).append(", authStatus=").append(this.authStatus).append(')');
        return builder.toString();
    }
}
