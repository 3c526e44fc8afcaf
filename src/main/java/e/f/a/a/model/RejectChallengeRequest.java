/*
 * Payload for a reject call that Gson serializes as userId, mobileHash, notificationId and a
 * nested data object. Unlike the other request models, its constructor checks nothing, so any
 * field may be null. For that reason, equals uses the null-safe Intrinsics.areEqual, and hashCode
 * counts each null field as 0.
 */
package e.f.a.a.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class RejectChallengeRequest implements Serializable {

    @SerializedName("userId")
    public final String userId;

    @SerializedName("mobileHash")
    public final String mobileHash;

    @SerializedName("notificationId")
    public final String notificationId;


    @SerializedName("data")
    public final CibaChallengeRequestData data;

    /**
     * No null checks are made here, so every field may be null.
     */
    public RejectChallengeRequest(String userId, String mobileHash, String notificationId, CibaChallengeRequestData data) {
        this.userId = userId;
        this.mobileHash = mobileHash;
        this.notificationId = notificationId;
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof RejectChallengeRequest)) {
            return false;
        } else {
            RejectChallengeRequest other = (RejectChallengeRequest)o;
            if(!Intrinsics.areEqual(this.userId, other.userId)) {
                return false;
            } else if(!Intrinsics.areEqual(this.mobileHash, other.mobileHash)) {
                return false;
            } else if(!Intrinsics.areEqual(this.notificationId, other.notificationId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.data, other.data);
            }
        }
    }

    @Override
    public int hashCode() {
        // This is the 31-multiplier chain with each null counting as 0. With only userId set and
        // its hash equal to 1, the steps are 1, 961, 29791, and adding the null data leaves 29791.
        // With every field null, the result is 0.
        int result = this.userId != null?this.userId.hashCode():0;
        result = (result * 31 + (this.mobileHash != null?this.mobileHash.hashCode():0)) * 31;
        result = (result + (this.notificationId != null?this.notificationId.hashCode():0)) * 31;
        result += this.data != null?this.data.hashCode():0;
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null". data is shown through its own INCibaChallengeRequestData
        // toString.
        StringBuilder builder = (new StringBuilder()).append("INRejectChallengeRequest(userId=").append(this.userId).append(", mobileHash=").append(this.mobileHash).append(", notificationId=").append(this.notificationId).append(", data=").append(this.data).append(')');
        return builder.toString();
    }
}
