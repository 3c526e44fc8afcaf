/*
 * Sends the session detail dialog's network requests through an ActivitiesService that the
 * constructor builds from the context. Each request sends the JWT as a Bearer value together with
 * the session id and is enqueued asynchronously. Its callback reports back through getSession():
 * reports go to SessionUploadCallback and logouts go to LogoutCallback.
 */
package app.ui.session.detail;

import android.content.Context;

import app.api.service.ServiceFactory;
import f.a.a.a.t.e.model.ActivityReportData;
import app.auth.model.Session;
import health.wallet.mobile.app.ui.history.activity.detail.session.callback.SessionUploadCallback;

import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetailPresenterImpl implements SessionDetailPresenter {

  public final SessionDetailView view;
  public final ActivitiesService activitiesService;

  @Override
  public SessionDetailView getSession() {
    return view;
  }

  @Override
  public void sendReport(String jwt, Session session, String message) {
    Intrinsics.checkNotNullParameter(jwt, "jwt");
    Intrinsics.checkNotNullParameter(session, "session");
    // stringPlus joins the prefix and token, so a token abc is sent as Bearer abc; the message is
    // not checked and goes into ActivityReportData as given.
    activitiesService.report(Intrinsics.stringPlus("Bearer ", jwt), session.getId(), false, new ActivityReportData(message)).enqueue(new SessionUploadCallback(this, session));
  }

  @Override
  public void logout(String jwt, Session session) {
    Intrinsics.checkNotNullParameter(jwt, "jwt");
    Intrinsics.checkNotNullParameter(session, "session");
    // enqueue returns at once, and the result reaches the view later through LogoutCallback.
    activitiesService.logout(Intrinsics.stringPlus("Bearer ", jwt), session.getId()).enqueue(new LogoutCallback(this, session));
  }

  public SessionDetailPresenterImpl(SessionDetailView view, Context context) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(context, "context");
    this.view = view;
    // The service is created once for each presenter and reused for every report and logout
    // request.
    this.activitiesService = (ActivitiesService) ServiceFactory.ActivitiesServiceFactory.INSTANCE.create(context, null, null);
  }
}
