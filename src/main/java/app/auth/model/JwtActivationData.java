/*
 * Immutable value pairing a natId string with an Origin and a long duration; the constructor
 * rejects a null natId or origin, and equals, hashCode and toString cover all three fields.
 */
package app.auth.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class JwtActivationData implements Serializable {

    public final String natId;
    public final Origin origin;
    public final long duration;

    public JwtActivationData(String natId, Origin origin, long duration) {
        Intrinsics.checkNotNullParameter(natId, "natId");
        Intrinsics.checkNotNullParameter(origin, "origin");
        this.natId = natId;
        this.origin = origin;
        this.duration = duration;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JwtActivationData)) {
            return false;
        }
        JwtActivationData other = (JwtActivationData) obj;
        if (!Intrinsics.areEqual(this.natId, other.natId)) {
            return false;
        }
        // Origin is an enum, so an identity comparison is enough here.
        if (this.origin != other.origin) {
            return false;
        }
        return this.duration == other.duration;
    }

    public int hashCode() {
        int result = this.natId.hashCode() * 31;
        // An enum's hash is its identity hash, which can differ between runs, so this result holds
        // only within one process; Long.hashCode folds the upper and lower 32 bits of duration
        // with XOR.
        int result2 = ((result + this.origin.hashCode()) * 31) + Long.hashCode(this.duration);
        return result2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("JwtActivationData(natId=").append(this.natId).append(", origin=").append(this.origin).append(", duration=").append(this.duration).append(')');
        return sb.toString();
    }
}
