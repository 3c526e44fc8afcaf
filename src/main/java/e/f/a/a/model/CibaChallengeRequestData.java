/*
 * Wraps a single non-null hotp string and serializes it under the key "hotp". Equality and hashing
 * depend on that one string, so two instances with the same hotp are interchangeable as map keys.
 */
package e.f.a.a.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CibaChallengeRequestData implements Serializable {

    @SerializedName("hotp")
    public final String hotp;

    public CibaChallengeRequestData(String hotp) {
        Intrinsics.checkNotNullParameter(hotp, "hotp");
        this.hotp = hotp;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof CibaChallengeRequestData)) {
            return false;
        } else {
            CibaChallengeRequestData other = (CibaChallengeRequestData)o;
            return Intrinsics.areEqual(this.hotp, other.hotp);
        }
    }

    @Override
    public int hashCode() {
        // This matches equals: equal hotp strings give equal hashes, and hotp cannot be null after
        // construction.
        return this.hotp.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("INCibaChallengeRequestData(hotp=").append(this.hotp).append(')');
        return builder.toString();
    }
}
