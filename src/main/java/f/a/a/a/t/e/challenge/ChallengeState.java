/*
 * Wraps one ChallengeData value that Gson reads under data, exposes it through a getter and bases
 * equality, hashing and printing on it alone. No setter is shown, so data stays null unless
 * deserialization fills it, and callers of getData must handle null.
 */
package f.a.a.a.t.e.challenge;

import com.google.gson.annotations.SerializedName;

import app.auth.model.ChallengeData;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class ChallengeState implements Serializable {
    @SerializedName("data")
    private ChallengeData data = null;

    public final ChallengeData getData() {
        return this.data;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChallengeState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, ((ChallengeState) obj).data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        ChallengeData challengeData = this.data;
        // A null data value hashes to 0 instead of throwing.
        if (challengeData == null) {
            return 0;
        }
        return challengeData.hashCode();
    }

    public String toString() {
        return new StringBuilder("ChallengeState(data=").append(this.data).append(')').toString();
    }
}
