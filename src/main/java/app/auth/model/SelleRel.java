/*
 * Pairs a ChallengeData with a long expireAt; the constructor rejects a null challengeData, and
 * equals, hashCode and toString use both fields.
 */
package app.auth.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SelleRel implements Serializable {

    /**
     * Both fields are public and mutable, so changing one while the object sits in a hash-based
     * collection leaves it under a stale hash.
     */
    public ChallengeData challengeData;
    public long expireAt;

    public SelleRel(ChallengeData challengeData, long expireAt) {
        Intrinsics.checkNotNullParameter(challengeData, "challengeData");
        this.challengeData = challengeData;
        this.expireAt = expireAt;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelleRel)) {
            return false;
        }
        SelleRel other = (SelleRel) obj;
        if (!Intrinsics.areEqual(this.challengeData, other.challengeData)) {
            return false;
        }
        return this.expireAt == other.expireAt;
    }

    public int hashCode() {
        int result = this.challengeData.hashCode() * 31;
        // Long.hashCode folds the upper and lower 32 bits of expireAt together with XOR.
        int result2 = result + Long.hashCode(this.expireAt);
        return result2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SelleRel(challengeData=").append(this.challengeData).append(", expireAt=").append(this.expireAt).append(')');
        return sb.toString();
    }
}
