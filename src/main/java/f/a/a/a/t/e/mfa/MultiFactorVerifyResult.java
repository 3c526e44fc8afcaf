/*
 * Holds the single valid flag that Gson reads from a verification response, which stays false when
 * the key is missing, with equality, hashing and printing based on that flag.
 */
package f.a.a.a.t.e.mfa;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MultiFactorVerifyResult implements Serializable {
    @SerializedName("valid")
    private boolean valid = false;

    public final boolean getValid() {
        return this.valid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiFactorVerifyResult)) {
            return false;
        }
        MultiFactorVerifyResult multiFactorVerifyResult = (MultiFactorVerifyResult) obj;
        if (this.valid != multiFactorVerifyResult.valid) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Maps true to 1 and false to 0, which agrees with equals, since equals compares only this
        // flag.
        boolean valid = this.valid;
        if (valid) {
            return 1;
        }
        return valid ? 1 : 0;
    }

    public String toString() {
        return new StringBuilder("MultiFactorVerifyResult(valid=").append(this.valid).append(')').toString();
    }
}
