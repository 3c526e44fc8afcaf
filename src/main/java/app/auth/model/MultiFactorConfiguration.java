/*
 * Holds the optional code configuration that Gson maps from the "code" key; the field stays null
 * when the JSON lacks that key, so callers of getCode need a null check.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class MultiFactorConfiguration implements Serializable {

    @SerializedName("code")
    private MultiFactorCodeConfiguration code;

    public final MultiFactorCodeConfiguration getCode() {
        return this.code;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiFactorConfiguration)) {
            return false;
        }
        MultiFactorConfiguration other = (MultiFactorConfiguration) obj;
        // areEqual accepts a null code on either side, as hashCode does.
        return Intrinsics.areEqual(this.code, other.code);
    }

    public int hashCode() {
        // A null code hashes to 0, which keeps hashCode consistent with equals.
        return this.code == null ? 0 : this.code.hashCode();
    }

    public String toString() {
        return "MultiFactorConfiguration(code=" + this.code + ')';
    }
}
