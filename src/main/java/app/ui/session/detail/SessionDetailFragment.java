/*
 * Shows one session's details in a dialog and wires its actions. onCreateView inflates the layout
 * and keeps the whole binding plus the header and body bindings in the inherited binding and
 * tracker fields. initViews then fills the header and body from the inherited uiSession and
 * attaches the close, logout and report handlers. onResume creates the presenter that the logout
 * confirmation later reaches through callbacks. Logout success and bindSession both forward the
 * session to the dialog listener when that listener is an ActivitiesView.
 */
package app.ui.session.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityDetailBinding;
import app.ui.binding.ActivityDetailBodyBinding;
import app.ui.binding.ActivityDetailHeaderBinding;
import app.ui.binding.SessionDetailBinding;
import app.ui.activities.dialog.SessionDialogFragment;
import app.history.session.model.DeviceInfo;
import app.history.session.model.Session;
import f.a.a.a.u.h.b.r.c.serviceclients.ServiceClientsAdapter;
import app.auth.model2.ReportState;
import app.auth.model2.SessionTab;
import app.activities.logout.ActivitiesView;

import fr.obrilio.esante.wallet.ui.common.activities.views.ActivityDetailBody;
import fr.obrilio.esante.wallet.ui.common.activities.views.ActivityDetailHeader;
import fr.obrilio.esante.wallet.ui.main.home.activities.common.layoutmanagers.SessionClientsGridLayoutManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SessionDetailFragment extends SessionDialogFragment implements SessionDetailView {

    public static final int REQUEST_CODE = 0;
    /**
     * Binding for the whole dialog layout, set in onCreateView; initViews reads the logout and
     * report buttons from it, so it must run after onCreateView.
     */
    public SessionDetailBinding binding3;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflated with attachToRoot false, because the fragment framework attaches the returned root
    // view itself.
    binding3 = SessionDetailBinding.bind(inflater.inflate(fr.obrilio.esante.wallet.ciba.R.layout.dialog_fragment_session_detail, container, false));
    ActivityDetailBinding activityDetailBinding = binding3.contentInclude;
    // If the content include is missing, both header and body bindings stay null, and every
    // initViews step that uses them is skipped without error.
    binding = activityDetailBinding == null ? null : activityDetailBinding.header;
    tracker = activityDetailBinding != null ? activityDetailBinding.activityDetail : null;
    return binding3.root;
  }

  @Override
  public void initViews() {

    // Close handler for the header. It returns Unit because a Kotlin Function0 must return a
    // value.
    final class CloseAction extends Lambda implements Function0 {

          CloseAction() {
            super(0);
          }

          @Override
          public Object invoke() {
            // getDialog is null when the fragment is not shown as a dialog, and then the close tap
            // does nothing.
            Dialog it = SessionDetailFragment.this.getDialog();
            if (it != null) {
              it.dismiss();
            }

            return Unit.INSTANCE;
          }
        }
    ActivityDetailHeaderBinding headerBinding = binding;
    if (headerBinding != null) {
      ActivityDetailHeader header = headerBinding.rootView;
      if (header != null) {
        // The close action and background tint are set before the session check, so they apply
        // even when no session has been given.
        header.setOnCloseListener(new CloseAction());
      }
    }

    ActivityDetailHeaderBinding headerBinding1 = binding;
    if (headerBinding1 != null) {
      ActivityDetailHeader header = headerBinding1.rootView;
      if (header != null) {
        header.setBackgroundTint(fr.obrilio.esante.wallet.ciba.R.color.esante_blue);
      }
    }

    // With no session, the header state, every body field and both action buttons stay unset, so
    // the dialog offers only closing.
    Session uiSession = this.uiSession;
    if (uiSession != null) {
      ActivityDetailHeaderBinding headerBinding2 = binding;
      if (headerBinding2 != null) {
        ActivityDetailHeader header = headerBinding2.rootView;
        if (header != null) {
          header.setState(ReportState.ACTIVE);
        }
      }

      ActivityDetailHeaderBinding headerBinding3 = binding;
      if (headerBinding3 != null) {
        ActivityDetailHeader header = headerBinding3.rootView;
        if (header != null) {
          header.setIdNat(uiSession.username);
        }
      }

      ActivityDetailBodyBinding bodyBinding = tracker;
      ActivityDetailBody body = bodyBinding == null ? null : bodyBinding.rootView;
      if (body != null) {
        body.setActivityType(SessionTab.SESSION);
      }

      ActivityDetailBodyBinding bodyBinding1 = tracker;
      if (bodyBinding1 != null) {
        ActivityDetailBody body1 = bodyBinding1.rootView;
        if (body1 != null) {
          body1.setDate(uiSession.startDate);
        }
      }

      ActivityDetailBodyBinding bodyBinding2 = tracker;
      if (bodyBinding2 != null) {
        ActivityDetailBody body2 = bodyBinding2.rootView;
        if (body2 != null) {
          body2.setDuration(uiSession.duration);
        }
      }

      ActivityDetailBodyBinding bodyBinding3 = tracker;
      if (bodyBinding3 != null) {
        ActivityDetailBody body3 = bodyBinding3.rootView;
        if (body3 != null) {
          DeviceInfo deviceInfo = uiSession.deviceInfo;
          // If the session has no device info, browser, OS and device are all set to null instead
          // of throwing.
          body3.setBrowser(deviceInfo == null ? null : deviceInfo.browser);
        }
      }

      ActivityDetailBodyBinding bodyBinding4 = tracker;
      if (bodyBinding4 != null) {
        ActivityDetailBody body4 = bodyBinding4.rootView;
        if (body4 != null) {
          DeviceInfo deviceInfo = uiSession.deviceInfo;
          body4.setOs(deviceInfo == null ? null : deviceInfo.os);
        }
      }

      ActivityDetailBodyBinding bodyBinding5 = tracker;
      if (bodyBinding5 != null) {
        ActivityDetailBody body5 = bodyBinding5.rootView;
        if (body5 != null) {
          DeviceInfo deviceInfo = uiSession.deviceInfo;
          body5.setDevice(deviceInfo == null ? null : deviceInfo.device);
        }
      }

      ActivityDetailBodyBinding bodyBinding6 = tracker;
      if (bodyBinding6 != null) {
        ActivityDetailBody body6 = bodyBinding6.rootView;
        if (body6 != null) {
          body6.setAuthenticationMode(uiSession.authenticationMode);
        }
      }

      SessionDetailBinding detailBinding = binding3;
      if (detailBinding != null) {
        Button logoutBtn = detailBinding.logoutBtn;
        if (logoutBtn != null) {
          // Each listener keeps its own reference to this session, so assigning a new uiSession
          // later does not change buttons that are already wired.
          logoutBtn.setOnClickListener(new LogoutButtonListener(this, uiSession));
        }
      }

      SessionDetailBinding detailBinding1 = binding3;
      if (detailBinding1 != null) {
        Button reportBtn = detailBinding1.reportBtn;
        if (reportBtn != null) {
          reportBtn.setOnClickListener(new ReportButtonListener(this, uiSession));
        }
      }

      ActivityDetailBodyBinding bodyBinding7 = tracker;
      if (bodyBinding7 != null) {
        ActivityDetailBody body7 = bodyBinding7.rootView;
        if (body7 != null) {
          // The count comes from the unsorted list; sorting below keeps the same size, so the
          // title always matches the number of rows shown.
          body7.setServicesTitle(uiSession.clients.size());
        }
      }

      ActivityDetailBodyBinding listBinding = tracker;
      RecyclerView servicesList = listBinding == null ? null : listBinding.servicesList;
      if (servicesList != null) {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        servicesList.setLayoutManager(new SessionClientsGridLayoutManager(context, 1));
      }

      ActivityDetailBodyBinding listBinding1 = tracker;
      RecyclerView servicesList1 = listBinding1 == null ? null : listBinding1.servicesList;
      if (servicesList1 != null) {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // sortedWith returns a new list ordered by client name and leaves the session's own list
        // unchanged; for example, clients named B, A, C are shown as A, B, C.
        List clients = CollectionsKt.sortedWith(uiSession.clients, new ClientComparator<>());
        servicesList1.setAdapter(new ServiceClientsAdapter(context, clients));
      }

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The presenter is created only when callbacks is unset, so the same one is reused on every
    // later resume of this fragment instance.
    if (callbacks == null) {
      Context context = requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      // Logout confirmed before this first resume finds no presenter and does nothing.
      callbacks = new SessionDetailPresenterImpl(this, context);
    }

  }

  /**
   * Forwards the session to the dialog listener's showSession when that listener is an
   * ActivitiesView; a null or other listener ignores the call.
   */
  @Override
  public void bindSession(Session uiSession) {
    Intrinsics.checkNotNullParameter(uiSession, "uiSession");
    Object listener = dialogListener;
    ActivitiesView activitiesView;
    if (listener instanceof ActivitiesView) {
      activitiesView = (ActivitiesView) listener;
    } else {
      activitiesView = null;
    }

    if (activitiesView != null) {
      activitiesView.showSession(uiSession);
    }

  }

  /**
   * LogoutCallback calls this on HTTP 200, before it closes the view; the forwarding is the same
   * as in bindSession.
   */
  @Override
  public void onLogoutSuccess(Session uiSession) {
    Intrinsics.checkNotNullParameter(uiSession, "uiSession");
    Object listener = dialogListener;
    ActivitiesView activitiesView;
    if (listener instanceof ActivitiesView) {
      activitiesView = (ActivitiesView) listener;
    } else {
      activitiesView = null;
    }

    if (activitiesView != null) {
      activitiesView.showSession(uiSession);
    }

  }
}
