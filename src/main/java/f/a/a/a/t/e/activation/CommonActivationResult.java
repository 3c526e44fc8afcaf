/*
 * Holds the activationToken string that Gson reads from a response, with equality, hashing and
 * printing based on that one value. No setter is shown, so the field keeps its null default unless
 * deserialization fills it.
 */
package f.a.a.a.t.e.activation;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CommonActivationResult implements Serializable {
    @SerializedName("activationToken")
    private String activationToken = null;

    public final String getActivationToken() {
        return this.activationToken;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommonActivationResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activationToken, ((CommonActivationResult) obj).activationToken)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A null token hashes to 0, so two results without a token are equal and hash alike.
        String str = this.activationToken;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        return new StringBuilder("CommonActivationResult(activationToken=").append(this.activationToken).append(')').toString();
    }
}
