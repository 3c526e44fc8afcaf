/*
 * Sends a user's report on a session to the activities service on behalf of a HistoryReportView.
 * The constructor builds its own ActivitiesService from the context, and getSession hands back
 * that view. sendReport enqueues the report call and leaves the outcome to SessionUploadCallback,
 * which is given this presenter and the session.
 */
package app.history.detail.report;

import android.content.Context;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.model.ActivityReportData;
import app.auth.model.Session;
import app.ui.activities.dialog.ReportPresenter;
import app.ui.activities.dialog.ReportView;
import health.wallet.mobile.app.ui.history.activity.detail.session.callback.SessionUploadCallback;

import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryReportPresenter implements ReportPresenter {
    public final ActivitiesService activitiesService;
    public final HistoryReportView view;

    public HistoryReportPresenter(HistoryReportView view, Context context) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        this.view = view;
        // Each presenter instance creates its own service from the context, with the other two
        // factory arguments null.
        this.activitiesService = (ActivitiesService) ServiceFactory.ActivitiesServiceFactory.INSTANCE.create(context, null, null);
    }

    @Override
    public ReportView getSession() {
        return this.view;
    }

    @Override
    public void sendReport(String jwt, Session session, String reason) {
        Intrinsics.checkNotNullParameter(jwt, "jwt");
        Intrinsics.checkNotNullParameter(session, "session");
        // The jwt is sent as "Bearer <jwt>". The reason is not null-checked and goes into
        // ActivityReportData as given, alongside the session id and a true flag.
        this.activitiesService.report(Intrinsics.stringPlus("Bearer ", jwt), session.getId(), true, new ActivityReportData(reason)).enqueue(new SessionUploadCallback(this, session));
    }
}
