/*
 * Immutable payload carrying one non-null notification id, serialized by Gson under
 * notificationId, with equality, hashing and printing passed on to that string.
 */
package f.a.a.a.t.e.mfa;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MultiFactorChallengeData implements Serializable {
    @SerializedName("notificationId")
    private final String notificationId;

    public MultiFactorChallengeData(String notificationId) {
        // Rejecting null here lets hashCode call notificationId.hashCode without a guard, so two
        // instances with the same id are equal and hash alike.
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        this.notificationId = notificationId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiFactorChallengeData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notificationId, ((MultiFactorChallengeData) obj).notificationId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.notificationId.hashCode();
    }

    public String toString() {
        return new StringBuilder("MultiFactorChallengeData(notificationId=").append(this.notificationId).append(')').toString();
    }
}
