/*
 * Handles the result of a Retrofit request for a session report and shows the outcome on the
 * presenter's report view. A transport failure shows a network message. Only status 200 counts as
 * success: the current time is stamped as the session's reported date on a copy, and that copy is
 * mapped through SessionMapper.toUiSession, bound and the view closed. A 401 closes the view and
 * invalidates the session through the lazily resolved controller. Every other status shows an
 * error code with a shared API error message.
 */
package health.wallet.mobile.app.ui.history.activity.detail.session.callback;

import auth.api.SessionController;
import app.auth.model.Session;
import app.ui.activities.dialog.ReportPresenter;
import app.ui.activities.dialog.ReportView;
import health.wallet.mobile.app.ui.history.activity.detail.session.mapper.SessionMapper;
import animation.DateFormatPattern;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.LazyKt;

public final class SessionUploadCallback implements Callback<ResponseBody>, KoinComponent {
    /**
     * Holds the session controller, resolved only on the first 401 and then reused.
     */
    public final Lazy lazyDependency;
    public final ReportPresenter presenter;
    public final Session session;

    public SessionUploadCallback(ReportPresenter presenter, Session session) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(session, "session");
        this.presenter = presenter;
        this.session = session;
        // Passing this as owner makes LazyInjector use the root scope, since this class is a
        // KoinComponent but not a KoinScopeComponent.
        this.lazyDependency = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInjector(this, null, null));
    }

    @Override
    public Koin getKoin() {
        // KoinComponent's default implementation supplies the Koin instance that LazyInjector's
        // root scope lookup uses.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Any failure before a response arrives leaves the session unchanged and reports only
        // network unavailability.
        this.presenter.getSession().onValueChanged(R.string.error_code_17_5_1, R.string.network_unavailable, null);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ReportView view;
        int i;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int code = response.code();
        // Status is matched exactly: 500 gives 17_5_2, 400 gives 17_5_0, 401 logs out, and
        // anything else, for example 404 or even 204, gives 17_5_3.
        if (code != 200) {
            if (code != 500) {
                if (code != 400) {
                    if (code == 401) {
                        // The view is closed before the session is invalidated.
                        this.presenter.getSession().close();
                        ((SessionController) this.lazyDependency.getValue()).invalidateSession();
                        return;
                    }
                    view = this.presenter.getSession();
                    i = R.string.error_code_17_5_3;
                } else {
                    view = this.presenter.getSession();
                    i = R.string.error_code_17_5_0;
                }
            } else {
                view = this.presenter.getSession();
                i = R.string.error_code_17_5_2;
            }
            // The three error statuses differ only in their code string and share the common API
            // error message.
            view.onValueChanged(i, R.string.common_api_error, null);
            return;
        }
        Session session = this.session;
        DateFormatPattern pattern = DateFormatPattern.SOURCE;
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        String reportedDate;
        try {
            // The condition is constant false and formatting throws no ParseException, so
            // reportedDate always holds the formatted current time.
            if (false) {
                throw (ParseException) null;
            }
            Locale locale = Locale.getDefault();
            // The timestamp uses the SOURCE pattern, the same form SessionMapper.toSession
            // produces, in the device's default locale.
            reportedDate = new SimpleDateFormat(pattern.pattern, locale).format(new Date());
            Intrinsics.checkNotNullExpressionValue(reportedDate, "{\n            val locale\u2026.format(Date())\n        }");
        } catch (ParseException e) {
            reportedDate = "";
        }
        // Mask 4031 keeps every field except the reported date
        Session reportedSession = Session.copy$default(session, null, null, null, null, null, null, reportedDate, null, null, null, null, null, 4031);
        // Because the copy has a non-null reported date, toUiSession gives it the REPORTED state.
        this.presenter.getSession().bindSession(SessionMapper.toUiSession(reportedSession));
        this.presenter.getSession().close();
    }
}
