/*
 * Models one session record read by Gson from JSON: an id, a user, dates kept as strings, device
 * and agent details, and a list of SessionClient entries. The constructor requires a non-null id,
 * username, startDate, updateDate, duration and clients; the other six fields may be null.
 * copy$default builds a changed copy, using a bitmask to choose for each field between the source
 * session's value and a new one. equals, hashCode and toString cover all twelve fields, so
 * HistoryPage equality depends on them.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class Session implements Serializable {

    /**
     * Gson fills every field by its serialized name and can create instances without running the
     * constructor, so the constructor's null checks cover only direct calls.
     */
    @SerializedName("id")
    private final UUID id;

    @SerializedName("username")
    private final String username;

    /**
     * The dates and the duration are kept as the raw strings from JSON; nothing here parses them.
     */
    @SerializedName("startDate")
    private final String startDate;

    @SerializedName("updateDate")
    private final String updateDate;

    @SerializedName("endDate")
    private final String endDate;

    @SerializedName("duration")
    private final String duration;

    @SerializedName("reportedDate")
    private final String reportedDate;

    @SerializedName("authenticationMode")
    private final String authenticationMode;

    @SerializedName("deviceInfos")
    private final DeviceInfo deviceInfos;

    @SerializedName("walletDevice")
    private final String walletDevice;

    @SerializedName("userAgent")
    private final String userAgent;

    /**
     * The constructor requires this list and stores it as given, so later changes by the caller
     * show in this session.
     */
    @SerializedName("clients")
    private final List<SessionClient> clients;

    // Fields whose bit is set in the mask are taken from the given session; the others take the
    // passed values.
    public static Session copy$default(Session session, UUID id, String username, String startDate, String updateDate, String endDate, String duration, String reportedDate, String authenticationMode, DeviceInfo deviceInfos, String walletDevice, String userAgent, List list, int i) {
        // Bit values follow field order, from 1 for id to 2048 for clients. A mask of 4095 sets
        // all twelve bits and copies the source unchanged; 4031, which is 4095 minus 64, copies
        // every field except reportedDate, which takes the passed value.
        UUID id2;
        String username2;
        String startDate2;
        String updateDate2;
        String endDate2;
        String duration2;
        String reportedDate2;
        String authenticationMode2;
        DeviceInfo deviceInfos2;
        String walletDevice2;
        String userAgent2;
        List<SessionClient> clients2;
        // Each test reads a single bit, so bits combine freely and the order of these blocks does
        // not matter.
        if ((i & 1) != 0) {
            id2 = session.id;
        } else {
            id2 = id;
        }
        if ((i & 2) != 0) {
            username2 = session.username;
        } else {
            username2 = username;
        }
        if ((i & 4) != 0) {
            startDate2 = session.startDate;
        } else {
            startDate2 = startDate;
        }
        if ((i & 8) != 0) {
            updateDate2 = session.updateDate;
        } else {
            updateDate2 = updateDate;
        }
        if ((i & 16) != 0) {
            endDate2 = session.endDate;
        } else {
            endDate2 = endDate;
        }
        if ((i & 32) != 0) {
            duration2 = session.duration;
        } else {
            duration2 = duration;
        }
        if ((i & 64) != 0) {
            reportedDate2 = session.reportedDate;
        } else {
            // Without the bit, the passed value is used, as for every other field.
            reportedDate2 = reportedDate;
        }
        if ((i & 128) != 0) {
            authenticationMode2 = session.authenticationMode;
        } else {
            authenticationMode2 = authenticationMode;
        }
        if ((i & 256) != 0) {
            deviceInfos2 = session.deviceInfos;
        } else {
            deviceInfos2 = deviceInfos;
        }
        if ((i & 512) != 0) {
            walletDevice2 = session.walletDevice;
        } else {
            walletDevice2 = walletDevice;
        }
        if ((i & 1024) != 0) {
            userAgent2 = session.userAgent;
        } else {
            userAgent2 = userAgent;
        }
        // The clients value comes from the raw List parameter and is assigned to the typed
        // variable without any check of its element type.
        if ((i & 2048) != 0) {
            clients2 = session.clients;
        } else {
            clients2 = list;
        }
        // With a mask of 0, no field of session is read above, so this call is what rejects a null
        // session in that case.
        Objects.requireNonNull(session);
        // A mask lacking bit 1, 2, 4, 8, 32 or 2048 fails in these checks when the matching passed
        // value is null.
        Intrinsics.checkNotNullParameter(id2, "id");
        Intrinsics.checkNotNullParameter(username2, "username");
        Intrinsics.checkNotNullParameter(startDate2, "startDate");
        Intrinsics.checkNotNullParameter(updateDate2, "updateDate");
        Intrinsics.checkNotNullParameter(duration2, "duration");
        Intrinsics.checkNotNullParameter(clients2, "clients");
        // The constructor repeats the null checks; endDate, reportedDate, authenticationMode,
        // deviceInfos, walletDevice and userAgent pass through even when null.
        return new Session(id2, username2, startDate2, updateDate2, endDate2, duration2, reportedDate2, authenticationMode2, deviceInfos2, walletDevice2, userAgent2, clients2);
    }

    /**
     * Only the six required fields are checked; the rest are stored as given, nulls included.
     */
    public Session(UUID id, String username, String startDate, String updateDate, String endDate, String duration, String reportedDate, String authenticationMode, DeviceInfo deviceInfos, String walletDevice, String userAgent, List<SessionClient> clients) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(updateDate, "updateDate");
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(clients, "clients");
        this.id = id;
        this.username = username;
        this.startDate = startDate;
        this.updateDate = updateDate;
        this.endDate = endDate;
        this.duration = duration;
        this.reportedDate = reportedDate;
        this.authenticationMode = authenticationMode;
        this.deviceInfos = deviceInfos;
        this.walletDevice = walletDevice;
        this.userAgent = userAgent;
        this.clients = clients;
    }

    public final UUID getId() {
        return this.id;
    }

    /**
     * May return null, because reportedDate is not checked on construction.
     */
    public final String getReportedDate() {
        return this.reportedDate;
    }

    public final String getAuthenticationMode() {
        return this.authenticationMode;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<SessionClient> getClients() {
        return this.clients;
    }

    public final DeviceInfo getDeviceInfos() {
        return this.deviceInfos;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final String getUpdateDate() {
        return this.updateDate;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getWalletDevice() {
        return this.walletDevice;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    /**
     * Compares all twelve fields with areEqual in declaration order, so nullable fields count as
     * equal when both are null; the first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Session)) {
            return false;
        }
        Session other = (Session) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, other.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, other.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateDate, other.updateDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, other.endDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, other.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportedDate, other.reportedDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authenticationMode, other.authenticationMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceInfos, other.deviceInfos)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.walletDevice, other.walletDevice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userAgent, other.userAgent)) {
            return false;
        }
        return Intrinsics.areEqual(this.clients, other.clients);
    }

    public int hashCode() {
        // Each step adds one field's hash and multiplies by 31, in the same order that equals
        // compares them; required fields are hashed directly, and nullable ones add 0 when null.
        int result = this.id.hashCode() * 31;
        int result2 = (((((result + this.username.hashCode()) * 31) + this.startDate.hashCode()) * 31) + this.updateDate.hashCode()) * 31;
        String endDate2 = this.endDate;
        // As a worked step, if result2 were 10 and endDate were null, result3 would be ((10 + 0) *
        // 31 + duration.hashCode()) * 31.
        int result3 = (((result2 + (endDate2 == null ? 0 : endDate2.hashCode())) * 31) + this.duration.hashCode()) * 31;
        String reportedDate2 = this.reportedDate;
        int result4 = (result3 + (reportedDate2 == null ? 0 : reportedDate2.hashCode())) * 31;
        String authenticationMode2 = this.authenticationMode;
        int result5 = (result4 + (authenticationMode2 == null ? 0 : authenticationMode2.hashCode())) * 31;
        DeviceInfo deviceInfos2 = this.deviceInfos;
        int result6 = (result5 + (deviceInfos2 == null ? 0 : deviceInfos2.hashCode())) * 31;
        String walletDevice2 = this.walletDevice;
        int result7 = (result6 + (walletDevice2 == null ? 0 : walletDevice2.hashCode())) * 31;
        String str = this.userAgent;
        // userAgent and clients close the fold; by the List contract, clients.hashCode() combines
        // each SessionClient hash in list order.
        return ((result7 + (str != null ? str.hashCode() : 0)) * 31) + this.clients.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Lists all twelve fields in declaration order, and StringBuilder prints a null field as
        // the text null.
        sb.append("Session(id=").append(this.id).append(", username=").append(this.username).append(", startDate=").append(this.startDate).append(", updateDate=").append(this.updateDate).append(", endDate=").append(this.endDate).append(", duration=").append(this.duration).append(", reportedDate=").append(this.reportedDate).append(", authenticationMode=").append(this.authenticationMode).append(", deviceInfo=").append(this.deviceInfos).append(", walletDevice=").append(this.walletDevice).append(", userAgent=").append(this.userAgent).append(", clients=").append(this.clients).append(')');
        return sb.toString();
    }
}
