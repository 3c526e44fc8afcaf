/*
 * Handles the result of the asynchronous logout request and reports it through the presenter's
 * view. A 200 maps the session back to its UI form, passes it to onLogoutSuccess and then closes
 * the view. A 401 closes the view and invalidates the app session through a SessionController that
 * Koin supplies lazily. A 400, a 500 or any other status shows the common API error with a
 * different error code for each case, and a transport failure shows the network-unavailable
 * message.
 */
package app.ui.session.detail;

import auth.api.SessionController;
import app.auth.model.Session;
import health.wallet.mobile.app.ui.history.activity.detail.session.mapper.SessionMapper;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.LazyKt;

public final class LogoutCallback implements Callback<ResponseBody>, KoinComponent {

      public LogoutCallback(SessionDetailPresenter presenter, Session session) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(session, "session");
        this.presenter = presenter;
        this.session = session;
        // The synchronized lazy resolves the controller on its first getValue, which only the 401
        // branch calls, so the other outcomes never look it up in Koin.
        this.logoutService$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionControllerInjection(this, null, null));
      }

      public final Lazy logoutService$delegate;
      public final SessionDetailPresenter presenter;
      public final Session session;

      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int errorCode;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        switch(response.code()) {
          case 200:
            // The view receives the logged-out session before close() runs, so it can update its
            // list while the dialog still exists.
            SessionDetailView view = this.presenter.getSession();
            view.onLogoutSuccess(SessionMapper.toUiSession(this.session));
            this.presenter.getSession().close();
            break;
          case 400:
            errorCode = R.string.error_code_17_4_0;
            this.presenter.getSession().onValueChanged(errorCode, R.string.common_api_error, null);
            break;
          case 401:
            this.presenter.getSession().close();
            ((SessionController)this.logoutService$delegate.getValue()).invalidateSession();
            break;
          case 500:
            errorCode = R.string.error_code_17_4_2;
            this.presenter.getSession().onValueChanged(errorCode, R.string.common_api_error, null);
            break;
          // Covers every status except 200, 400, 401 and 500; for example, 403 and 404 both get
          // the same error code.
          default:
            errorCode = R.string.error_code_17_4_3;
            this.presenter.getSession().onValueChanged(errorCode, R.string.common_api_error, null);
        }

      }

      /**
       * Runs when no HTTP response arrived, such as a lost connection, so the message reports the
       * network and not the API.
       */
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.presenter.getSession().onValueChanged(R.string.error_code_17_4_1, R.string.network_unavailable, null);
      }

      @Override
      public Koin getKoin() {
        // Returns the global Koin instance; because this class is not a scope component,
        // SessionControllerInjection resolves from that instance's root scope.
        return KoinComponent.DefaultImpls.getKoin(this);
      }
    }
