/*
 * A serializable Gson model that holds one optional version string under the JSON key "version".
 * It has value-based equals, hashCode and toString.
 */
package app.update.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Version implements Serializable {

    @SerializedName("version")
    private String version = null;

    public final String getVersion() {
        return version;
    }

    public String toString() {
        StringBuilder append = new StringBuilder("Version(version=");
        append.append((Object) version);
        append.append(')');
        return append.toString();
    }

    public int hashCode() {
        String str = version;
        // A null version hashes to 0, which stays consistent with equals treating two nulls as
        // equal.
        return str == null ? 0 : str.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Version)) {
            return false;
        }
        Version other = (Version) obj;
        return Intrinsics.areEqual(version, other.version);
    }
}
