/*
 * Immutable payload for a challenge call that Gson serializes as userInfo, notificationId,
 * authStatus and a nested data object. The constructor checks all four fields for null. Because of
 * that, equals and hashCode can read them directly, and equality of the nested data depends on
 * CibaChallengeRequestData's own equals.
 */
package e.f.a.a.model;

import com.google.gson.annotations.SerializedName;
import com.beltetia.mobile.inauthentication.enum_.INAuthenticationStatus;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CibaChallengeRequest implements Serializable {

    @SerializedName("userInfo")
    public final String userInfo;

    @SerializedName("notificationId")
    public final String notificationId;

    @SerializedName("authStatus")
    public final INAuthenticationStatus authStatus;


    @SerializedName("data")
    public final CibaChallengeRequestData data;

    /**
     * A null in any of the four arguments throws before any field is assigned.
     */
    public CibaChallengeRequest(String userInfo, String notificationId, INAuthenticationStatus authStatus, CibaChallengeRequestData data) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        Intrinsics.checkNotNullParameter(authStatus, "authStatus");
        Intrinsics.checkNotNullParameter(data, "data");
        this.userInfo = userInfo;
        this.notificationId = notificationId;
        this.authStatus = authStatus;
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof CibaChallengeRequest)) {
            return false;
        } else {
            CibaChallengeRequest other = (CibaChallengeRequest)o;
            if(!Intrinsics.areEqual(this.userInfo, other.userInfo)) {
                return false;
            } else if(!Intrinsics.areEqual(this.notificationId, other.notificationId)) {
                return false;
            } else if(this.authStatus != other.authStatus) {
                return false;
            } else {
                // This delegates to CibaChallengeRequestData.equals, which compares only hotp.
                return Intrinsics.areEqual(this.data, other.data);
            }
        }
    }

    @Override
    public int hashCode() {
        // The 31-multiplier chain covers userInfo, notificationId, authStatus and data, none of
        // which can be null. If every hash were 1, the steps are 1, 32, 993, 30784.
        int result = this.userInfo.hashCode();
        result = (result * 31 + this.notificationId.hashCode()) * 31 + this.authStatus.hashCode();
        result = result * 31 + this.data.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, so the output nests
        // INCibaChallengeRequestData(hotp=...).
        StringBuilder builder = (new StringBuilder()).append("INCibaChallengeRequest(userInfo=").append(this.userInfo).append(", notificationId=").append(this.notificationId).append(", authStatus=").append(this.authStatus).append(", data=").append(this.data).append(')');
        return builder.toString();
    }
}
