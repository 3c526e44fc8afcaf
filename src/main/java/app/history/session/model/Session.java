/*
 * Models one session in the history as an immutable serializable record. It holds a UUID, the user
 * name, the start, update, end and reported dates and the duration as strings, the authentication
 * mode, device details, wallet device, user agent, activity state and the list of clients.
 * Identity rests on the UUID alone, so sessions with the same id are equal whatever their other
 * fields hold, and hash-based collections treat them as one entry.
 */
package app.history.session.model;

import app.auth.model2.AuthMode;
import app.auth.model2.ReportState;

import common.Outlined;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public final class Session implements Serializable {
    public final UUID sessionId;
    public final String username;
    public final String startDate;
    public final String updateDate;
    public final String endDate;
    public final String duration;
    public final String reportedDate;
    public final AuthMode authenticationMode;
    public final DeviceInfo deviceInfo;
    public final String walletDevice;
    public final String userAgent;
    public final ReportState activityState;
    /**
     * Never null after construction, though it may be empty.
     */
    public final List<SessionClient> clients;

    /**
     * Throws when id, username, startDate, updateDate, duration, activityState or clients is null.
     * endDate, reportedDate, authenticationMode, deviceInfo, walletDevice and userAgent may be
     * null, so callers of those getters must handle null.
     */
    public Session(UUID id, String username, String startDate, String updateDate, String endDate, String duration, String reportedDate, AuthMode authenticationMode, DeviceInfo deviceInfo, String walletDevice, String userAgent, ReportState activityState, List<SessionClient> clients) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(updateDate, "updateDate");
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(activityState, "activityState");
        Intrinsics.checkNotNullParameter(clients, "clients");
        this.sessionId = id;
        this.username = username;
        this.startDate = startDate;
        this.updateDate = updateDate;
        this.endDate = endDate;
        this.duration = duration;
        this.reportedDate = reportedDate;
        this.authenticationMode = authenticationMode;
        this.deviceInfo = deviceInfo;
        this.walletDevice = walletDevice;
        this.userAgent = userAgent;
        this.activityState = activityState;
        this.clients = clients;
    }

    // Getters for the Kotlin-style readers (the history detail dialog); the fields stay public.
    public final String getUsername() {
        return this.username;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getReportedDate() {
        return this.reportedDate;
    }

    public final AuthMode getAuthenticationMode() {
        return this.authenticationMode;
    }

    /** The browser, OS and device the session was opened from. */
    public final DeviceInfo getClientInfo() {
        return this.deviceInfo;
    }

    public final ReportState getActivityState() {
        return this.activityState;
    }

    public final List<SessionClient> getClients() {
        return this.clients;
    }

    /** Sessions are identified by their id only. */
    @Override
    public boolean equals(Object obj) {
        // A null or non-Session argument gives false through the instanceof test; two Sessions
        // with the same id but different clients or dates compare equal.
        Session session = obj instanceof Session ? (Session) obj : null;
        if (session == null) {
            return false;
        }
        return Intrinsics.areEqual(this.sessionId, session.sessionId);
    }

    /**
     * Never throws, because the constructor rejects a null id.
     */
    @Override
    public int hashCode() {
        // The result depends on the session id only, matching equals.
        return this.sessionId.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field in declaration order under the label UiSession. Null fields print as
        // null, and clients uses the list's own toString, which calls SessionClient.toString for
        // each element.
        StringBuilder sb = Outlined.builder("UiSession(id=");
        sb.append(this.sessionId);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", startDate=");
        sb.append(this.startDate);
        sb.append(", updateDate=");
        sb.append(this.updateDate);
        sb.append(", endDate=");
        sb.append((Object) this.endDate);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", reportedDate=");
        sb.append((Object) this.reportedDate);
        sb.append(", authenticationMode=");
        sb.append(this.authenticationMode);
        sb.append(", deviceInfo=");
        sb.append(this.deviceInfo);
        sb.append(", walletDevice=");
        sb.append((Object) this.walletDevice);
        sb.append(", userAgent=");
        sb.append((Object) this.userAgent);
        sb.append(", activityState=");
        sb.append(this.activityState);
        sb.append(", clients=");
        sb.append(this.clients);
        sb.append(')');
        return sb.toString();
    }
}
