/*
 * Records one client within a session: its id and name, which the constructor requires to be
 * non-null, and optional start and last-access strings. Unlike Session, equality compares all four
 * fields, so the same client id with a different lastAccess is a different value.
 */
package app.history.session.model;

import common.Outlined;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SessionClient implements Serializable {
    public final String clientId;
    public final String clientName;
    public final String startTime;
    public final String lastAccess;

    public SessionClient(String id, String name, String start, String lastAccess) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.clientId = id;
        this.clientName = name;
        this.startTime = start;
        this.lastAccess = lastAccess;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionClient)) {
            return false;
        }
        SessionClient sessionClient = (SessionClient) obj;
        // When startTime or lastAccess is null on both sides, Intrinsics.areEqual counts the two
        // as equal.
        return Intrinsics.areEqual(this.clientId, sessionClient.clientId) && Intrinsics.areEqual(this.clientName, sessionClient.clientName) && Intrinsics.areEqual(this.startTime, sessionClient.startTime) && Intrinsics.areEqual(this.lastAccess, sessionClient.lastAccess);
    }

    @Override
    public int hashCode() {
        int hash = Outlined.addHash(this.clientName, this.clientId.hashCode() * 31, 31);
        String str = this.startTime;
        int i = 0;
        // The nullable startTime and lastAccess each add 0 when null, continuing the
        // multiply-by-31 chain that starts with the id and name.
        int hashCode = (hash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.lastAccess;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Prints under the label UiSessionClient, with null times shown as null.
        StringBuilder sb = Outlined.builder("UiSessionClient(id=");
        sb.append(this.clientId);
        sb.append(", name=");
        sb.append(this.clientName);
        sb.append(", start=");
        sb.append((Object) this.startTime);
        sb.append(", lastAccess=");
        sb.append((Object) this.lastAccess);
        sb.append(')');
        return sb.toString();
    }
}
