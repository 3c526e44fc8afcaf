/*
 * Wraps a single enabled flag that Gson reads from JSON; if the key is missing, the field keeps
 * its default of false.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MultiFactorCodeConfiguration implements Serializable {

    @SerializedName("enabled")
    private boolean enabled;

    /**
     * Returns the flag as Gson set it; nothing in this class changes it afterwards.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiFactorCodeConfiguration)) {
            return false;
        }
        MultiFactorCodeConfiguration other = (MultiFactorCodeConfiguration) obj;
        return this.enabled == other.enabled;
    }

    public int hashCode() {
        // Returns 1 or 0, so equal flags give equal hashes, matching equals.
        return this.enabled ? 1 : 0;
    }

    public String toString() {
        return "MultiFactorCodeConfiguration(enabled=" + this.enabled + ')';
    }
}
