/*
 * Converts sessions both ways between the UI model and the auth model. toSession turns
 * display-format dates back into the SOURCE pattern, reduces the authentication mode to its string
 * value and copies device info and clients. toUiSession does the reverse: it uppercases the
 * username, parses the mode string and derives a report state from the reported date. Start and
 * update dates fall back to an empty string when formatting yields null, while end date, duration
 * and reported date may stay null. The report state is not carried back by toSession.
 */
package health.wallet.mobile.app.ui.history.activity.detail.session.mapper;

import app.auth.model.DeviceInfo;
import app.auth.model.Session;
import app.auth.model.SessionClient;
import app.auth.labels.StatusLabels;
import app.auth.model2.AuthMode;
import app.auth.model2.ReportState;
import animation.DateFormatPattern;
import animation.DateFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import kotlin.collections.CollectionsKt;

public final class SessionMapper {
    public static final Session toSession(app.history.session.model.Session uiSession) {
        Intrinsics.checkNotNullParameter(uiSession, "uiSession");
        UUID uuid = uiSession.sessionId;
        String str = uiSession.username;
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        DateFormatPattern output = DateFormatPattern.OUTPUT;
        DateFormatPattern source = DateFormatPattern.SOURCE;
        // Each date is reformatted from OUTPUT to SOURCE, and the duration from DURATION.
        String startDate = dateFormatter.formatDate(uiSession.startDate, output, source);
        // updateDate starts empty and is replaced only by a non-null formatted value.
        String updateDate = "";
        if (startDate == null) {
            startDate = "";
        }
        String formattedUpdate = dateFormatter.formatDate(uiSession.updateDate, output, source);
        if (formattedUpdate != null) {
            updateDate = formattedUpdate;
        }
        String endDate = dateFormatter.formatDate(uiSession.endDate, output, source);
        String duration = dateFormatter.formatDuration(uiSession.duration, DateFormatPattern.DURATION, source);
        String reportedDate = dateFormatter.formatDate(uiSession.reportedDate, output, source);
        AuthMode authMode = uiSession.authenticationMode;
        DeviceInfo deviceInfo2 = null;
        // A missing mode becomes a null string rather than a default.
        String str3 = authMode == null ? null : authMode.value;
        app.history.session.model.DeviceInfo deviceInfo = uiSession.deviceInfo;
        if (deviceInfo != null) {
            Intrinsics.checkNotNullParameter(deviceInfo, "uiDeviceInfo");
            // Device info is rebuilt field by field, and a null source stays null.
            deviceInfo2 = new DeviceInfo(deviceInfo.device, deviceInfo.os, deviceInfo.browser);
        }
        String str4 = uiSession.walletDevice;
        String str5 = uiSession.userAgent;
        Iterable clients = uiSession.clients;
        // collectionSizeOrDefault gives the exact size for a Collection and 10 for any other
        // iterable; it only presizes the list.
        ArrayList<SessionClient> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(clients, 10));
        for (app.history.session.model.SessionClient uiSessionClient
                : (Iterable<app.history.session.model.SessionClient>) clients) {
            Intrinsics.checkNotNullParameter(uiSessionClient, "uiSessionClient");
            // Clients are mapped one to one in iteration order, so duplicates and ordering are
            // kept.
            arrayList.add(new SessionClient(uiSessionClient.clientId, uiSessionClient.clientName, uiSessionClient.startTime, uiSessionClient.lastAccess));
        }
        return new Session(uuid, str, startDate, updateDate, endDate, duration, reportedDate, str3, deviceInfo2, str4, str5, arrayList);
    }

    public static final app.history.session.model.Session toUiSession(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        UUID id = session.getId();
        // Locale.ROOT keeps the uppercase form the same on every device, whatever its language
        // settings.
        String username = session.getUsername().toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(username, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        app.history.session.model.DeviceInfo deviceInfo = null;
        // Mask 6 marks both pattern arguments as defaulted, so the formatter's own default
        // patterns apply.
        String startDate = DateFormatter.formatDate$default(dateFormatter, session.getStartDate(), null, null, 6);
        String updateDate = "";
        if (startDate == null) {
            startDate = "";
        }
        String formattedUpdate = DateFormatter.formatDate$default(dateFormatter, session.getUpdateDate(), null, null, 6);
        if (formattedUpdate != null) {
            updateDate = formattedUpdate;
        }
        String endDate = DateFormatter.formatDate$default(dateFormatter, session.getEndDate(), null, null, 6);
        // The duration is converted from SOURCE to DURATION, the reverse of the conversion in
        // toSession.
        String duration = dateFormatter.formatDuration(session.getDuration(), DateFormatPattern.SOURCE, DateFormatPattern.DURATION);
        String reportedDate = DateFormatter.formatDate$default(dateFormatter, session.getReportedDate(), null, null, 6);
        String authenticationMode = session.getAuthenticationMode();
        // The match is exact and case-sensitive: "CARD" gives CARD, "MOBILE" gives MOBILE, and
        // anything else, such as "card" or null, gives null.
        AuthMode authMode = AuthMode.CARD;
        if (!Intrinsics.areEqual(authenticationMode, "CARD")) {
            authMode = AuthMode.MOBILE;
            if (!Intrinsics.areEqual(authenticationMode, "MOBILE")) {
                authMode = null;
            }
        }
        DeviceInfo deviceInfo2 = session.getDeviceInfos();
        if (deviceInfo2 != null) {
            Intrinsics.checkNotNullParameter(deviceInfo2, "deviceInfo");
            deviceInfo = new app.history.session.model.DeviceInfo(deviceInfo2.getDevice(), deviceInfo2.getOs(), deviceInfo2.getBrowser());
        }
        String walletDevice = session.getWalletDevice();
        String userAgent = session.getUserAgent();
        StatusLabels statusLabels = StatusLabels.INSTANCE;
        // ENDED is the state for any session without a reported date.
        ReportState defaultState = ReportState.ENDED;
        Intrinsics.checkNotNullParameter(session, "session");
        // A session with a reported date is shown as reported, otherwise as ended
        ReportState state = session.getReportedDate() != null ? ReportState.REPORTED : defaultState;
        Iterable clients = session.getClients();
        // Each auth client becomes a UI client with the same id, name, start and last access, in
        // the same order.
        ArrayList<app.history.session.model.SessionClient> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(clients, 10));
        for (SessionClient sessionClient : (Iterable<SessionClient>) clients) {
            Intrinsics.checkNotNullParameter(sessionClient, "sessionClient");
            arrayList.add(new app.history.session.model.SessionClient(sessionClient.getId(), sessionClient.getName(), sessionClient.getStart(), sessionClient.getLastAccess()));
        }
        return new app.history.session.model.Session(id, username, startDate, updateDate, endDate, duration, reportedDate, authMode, deviceInfo, walletDevice, userAgent, state, arrayList);
    }
}
