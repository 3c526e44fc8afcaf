/*
 * Represents one client entry of a Session, read by Gson: an id and a name, which the constructor
 * requires, plus start and lastAccess strings that may be null. equals, hashCode and toString
 * cover all four fields, and Session folds them into its own equality and hash through its clients
 * list.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SessionClient implements Serializable {

    @SerializedName("start")
    private final String start;

    @SerializedName("id")
    private final String id;

    @SerializedName("lastAccess")
    private final String lastAccess;

    @SerializedName("name")
    private final String name;

    /**
     * The parameters come in a different order from the field declarations; Gson matches JSON by
     * serialized name, so this order matters only to direct callers.
     */
    public SessionClient(String id, String name, String start, String lastAccess) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.start = start;
        this.lastAccess = lastAccess;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLastAccess() {
        return this.lastAccess;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStart() {
        return this.start;
    }

    /**
     * Compares id, name, start and lastAccess in turn with null-tolerant areEqual.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionClient)) {
            return false;
        }
        SessionClient other = (SessionClient) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.start, other.start)) {
            return false;
        }
        return Intrinsics.areEqual(this.lastAccess, other.lastAccess);
    }

    public int hashCode() {
        // id and name are hashed directly, a null start or lastAccess adds 0, and each step
        // multiplies by 31.
        int result = ((this.id.hashCode() * 31) + this.name.hashCode()) * 31;
        String str = this.start;
        int result2 = result + (str == null ? 0 : str.hashCode());
        String str2 = this.lastAccess;
        return (result2 * 31) + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SessionClient(id=").append(this.id).append(", name=").append(this.name).append(", start=").append(this.start).append(", lastAccess=").append(this.lastAccess).append(')');
        return sb.toString();
    }
}
