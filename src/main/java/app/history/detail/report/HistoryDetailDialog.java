/*
 * Shows one history session's details in a dialog at the bottom of the screen and lets the user
 * report it. onCreateView inflates the layout and stores the header and body bindings in inherited
 * fields, and initViews fills them from the inherited uiSession. onStart sizes the window and
 * creates a HistoryReportPresenter once. The report button's ReportClickListener opens the report
 * dialog, and bindSession passes an updated session on to the dialog listener when that listener
 * is a HistoryView. Each view update is null-checked, so a missing binding skips that update
 * instead of failing.
 */
package app.history.detail.report;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.model2.ReportState;
import app.auth.model2.SessionTab;
import app.history.detail.HistoryView;
import app.ui.activities.dialog.ReportSessionsView;
import app.ui.activities.dialog.SessionDialogFragment;
import app.history.session.model.DeviceInfo;
import app.history.session.model.Session;
import f.a.a.a.u.h.b.r.c.serviceclients.ServiceClientsAdapter;
import app.ui.binding.ActivityDetailBinding;
import app.ui.binding.ActivityDetailBodyBinding;
import app.ui.binding.ActivityDetailHeaderBinding;
import app.ui.binding.HistoryDetailBinding;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.activities.views.ActivityDetailBody;
import fr.obrilio.esante.wallet.ui.common.activities.views.ActivityDetailHeader;
import fr.obrilio.esante.wallet.ui.main.home.activities.common.layoutmanagers.SessionClientsGridLayoutManager;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

public final class HistoryDetailDialog extends SessionDialogFragment implements HistoryReportView {
    /**
     * Binding for the whole dialog layout. The report button is read from it, while the header and
     * body come from the included content binding.
     */
    public HistoryDetailBinding binding2;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates with attachToRoot false, so the fragment machinery, not this method, adds the
        // view to the container.
        HistoryDetailBinding bind = HistoryDetailBinding.bind(layoutInflater.inflate(R.layout.dialog_fragment_history_detail, viewGroup, false));
        this.binding2 = bind;
        ActivityDetailBinding activityDetailBinding = bind.contentInclude;
        // When contentInclude is null, both binding and tracker stay null, and initViews then
        // leaves the header and body untouched.
        this.binding = activityDetailBinding == null ? null : activityDetailBinding.header;
        this.tracker = activityDetailBinding != null ? activityDetailBinding.activityDetail : null;
        return bind.root;
    }

    @Override
    public void initViews() {
        ActivityDetailHeaderBinding activityDetailHeaderBinding = this.binding;
        RecyclerView servicesList = null;
        ActivityDetailHeader activityDetailHeader = activityDetailHeaderBinding == null ? null : activityDetailHeaderBinding.rootView;
        if (activityDetailHeader != null) {
            // The close listener is a Kotlin Function0, so it returns Unit.INSTANCE. getDialog can
            // be null once the dialog is gone, hence the check.
            activityDetailHeader.setOnCloseListener(new Function0() {

                @Override
                public Object invoke() {
                    Dialog dialog = HistoryDetailDialog.this.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        ActivityDetailHeaderBinding activityDetailHeaderBinding2 = this.binding;
        ActivityDetailHeader activityDetailHeader2 = activityDetailHeaderBinding2 == null ? null : activityDetailHeaderBinding2.rootView;
        if (activityDetailHeader2 != null) {
            activityDetailHeader2.setBackgroundTint(R.color.esante_grey_blue);
        }
        // With no uiSession, only the close listener and the tint are applied; everything below
        // needs a session.
        Session session = this.uiSession;
        if (session != null) {
            ActivityDetailHeaderBinding activityDetailHeaderBinding3 = this.binding;
            ActivityDetailHeader activityDetailHeader3 = activityDetailHeaderBinding3 == null ? null : activityDetailHeaderBinding3.rootView;
            if (activityDetailHeader3 != null) {
                // The header state is ENDED for every session here, whatever the session's own
                // activity state.
                activityDetailHeader3.setState(ReportState.ENDED);
            }
            // Both branches set the button and the reported-at row explicitly, so a view reused
            // for another session never keeps the previous one's state. For example, a REPORTED
            // session disables reporting and shows its reported date, while any other state
            // re-enables the button and hides the row.
            if (session.getActivityState() == ReportState.REPORTED) {
                HistoryDetailBinding dialogFragmentHistoryDetailBinding = this.binding2;
                Button button = dialogFragmentHistoryDetailBinding == null ? null : dialogFragmentHistoryDetailBinding.reportBtn;
                if (button != null) {
                    button.setEnabled(false);
                }
                ActivityDetailBodyBinding activityDetailBodyBinding = this.tracker;
                ConstraintLayout constraintLayout = activityDetailBodyBinding == null ? null : activityDetailBodyBinding.reportedAtContainer;
                if (constraintLayout != null) {
                    Views.show(constraintLayout);
                }
                ActivityDetailBodyBinding activityDetailBodyBinding2 = this.tracker;
                TextView textView = activityDetailBodyBinding2 == null ? null : activityDetailBodyBinding2.reportedAtValue;
                if (textView != null) {
                    // The session's reported date fills the placeholder in
                    // activity_detail_reported_at.
                    textView.setText(getString(R.string.activity_detail_reported_at, session.getReportedDate()));
                }
            } else {
                HistoryDetailBinding dialogFragmentHistoryDetailBinding2 = this.binding2;
                Button button2 = dialogFragmentHistoryDetailBinding2 == null ? null : dialogFragmentHistoryDetailBinding2.reportBtn;
                if (button2 != null) {
                    button2.setEnabled(true);
                }
                ActivityDetailBodyBinding activityDetailBodyBinding3 = this.tracker;
                ConstraintLayout constraintLayout2 = activityDetailBodyBinding3 == null ? null : activityDetailBodyBinding3.reportedAtContainer;
                if (constraintLayout2 != null) {
                    Views.hide(constraintLayout2);
                }
            }
            ActivityDetailHeaderBinding activityDetailHeaderBinding4 = this.binding;
            ActivityDetailHeader activityDetailHeader4 = activityDetailHeaderBinding4 == null ? null : activityDetailHeaderBinding4.rootView;
            if (activityDetailHeader4 != null) {
                activityDetailHeader4.setIdNat(session.getUsername());
            }
            ActivityDetailBodyBinding activityDetailBodyBinding4 = this.tracker;
            ActivityDetailBody activityDetailBody = activityDetailBodyBinding4 == null ? null : activityDetailBodyBinding4.rootView;
            if (activityDetailBody != null) {
                activityDetailBody.setActivityType(SessionTab.HISTORY);
            }
            ActivityDetailBodyBinding activityDetailBodyBinding5 = this.tracker;
            ActivityDetailBody activityDetailBody2 = activityDetailBodyBinding5 == null ? null : activityDetailBodyBinding5.rootView;
            if (activityDetailBody2 != null) {
                activityDetailBody2.setDate(session.getStartDate());
            }
            ActivityDetailBodyBinding activityDetailBodyBinding6 = this.tracker;
            ActivityDetailBody activityDetailBody3 = activityDetailBodyBinding6 == null ? null : activityDetailBodyBinding6.rootView;
            if (activityDetailBody3 != null) {
                activityDetailBody3.setDuration(session.getDuration());
            }
            ActivityDetailBodyBinding activityDetailBodyBinding7 = this.tracker;
            ActivityDetailBody activityDetailBody4 = activityDetailBodyBinding7 == null ? null : activityDetailBodyBinding7.rootView;
            if (activityDetailBody4 != null) {
                // A null clientInfo passes null for browser, OS and device rather than skipping
                // those setters.
                DeviceInfo clientInfo = session.getClientInfo();
                activityDetailBody4.setBrowser(clientInfo == null ? null : clientInfo.getBrowser());
            }
            ActivityDetailBodyBinding activityDetailBodyBinding8 = this.tracker;
            ActivityDetailBody activityDetailBody5 = activityDetailBodyBinding8 == null ? null : activityDetailBodyBinding8.rootView;
            if (activityDetailBody5 != null) {
                DeviceInfo clientInfo2 = session.getClientInfo();
                activityDetailBody5.setOs(clientInfo2 == null ? null : clientInfo2.getOs());
            }
            ActivityDetailBodyBinding activityDetailBodyBinding9 = this.tracker;
            ActivityDetailBody activityDetailBody6 = activityDetailBodyBinding9 == null ? null : activityDetailBodyBinding9.rootView;
            if (activityDetailBody6 != null) {
                DeviceInfo clientInfo3 = session.getClientInfo();
                activityDetailBody6.setDevice(clientInfo3 == null ? null : clientInfo3.getDevice());
            }
            ActivityDetailBodyBinding activityDetailBodyBinding10 = this.tracker;
            ActivityDetailBody activityDetailBody7 = activityDetailBodyBinding10 == null ? null : activityDetailBodyBinding10.rootView;
            if (activityDetailBody7 != null) {
                activityDetailBody7.setAuthenticationMode(session.getAuthenticationMode());
            }
            HistoryDetailBinding dialogFragmentHistoryDetailBinding3 = this.binding2;
            Button button3 = dialogFragmentHistoryDetailBinding3 == null ? null : dialogFragmentHistoryDetailBinding3.reportBtn;
            if (button3 != null) {
                // The listener captures this session, so a click reports the session that was
                // shown when initViews ran.
                button3.setOnClickListener(new ReportClickListener(this, session));
            }
            ActivityDetailBodyBinding activityDetailBodyBinding11 = this.tracker;
            ActivityDetailBody activityDetailBody8 = activityDetailBodyBinding11 == null ? null : activityDetailBodyBinding11.rootView;
            if (activityDetailBody8 != null) {
                // The services title gets the client count, for example 3 for three clients, and
                // the same list feeds the adapter below.
                activityDetailBody8.setServicesTitle(session.getClients().size());
            }
            ActivityDetailBodyBinding activityDetailBodyBinding12 = this.tracker;
            RecyclerView recyclerView = activityDetailBodyBinding12 == null ? null : activityDetailBodyBinding12.servicesList;
            if (recyclerView != null) {
                // requireContext throws if the fragment is detached, so this block must run while
                // the fragment is attached.
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                recyclerView.setLayoutManager(new SessionClientsGridLayoutManager(requireContext, 1));
            }
            ActivityDetailBodyBinding activityDetailBodyBinding13 = this.tracker;
            if (activityDetailBodyBinding13 != null) {
                servicesList = activityDetailBodyBinding13.servicesList;
            }
            if (servicesList != null) {
                Context requireContext2 = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                servicesList.setAdapter(new ServiceClientsAdapter(requireContext2, session.getClients()));
            }
        }
    }

    @Override
    public void onStart() {
        Window window;
        // super.onStart shows the dialog before its window is resized below.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            window = null;
        }
        else {
            window = dialog.getWindow();
        }
        if (window != null) {
            // screenSize can return null, in which case the window keeps its default size and
            // gravity.
            Pair size = Views.screenSize(window);
            if (size != null) {
                // Multiplying by 1.0 keeps the full screen width and height, truncated to int
                // (1080 x 2340 stays 1080 x 2340). The window is then pinned to the bottom.
                window.setLayout((int) (((Number) size.getFirst()).doubleValue() * 1.0), (int) (((Number) size.getSecond()).doubleValue() * 1.0));
                window.setGravity(Gravity.BOTTOM);
            }
        }
        // The presenter is built only while callbacks is null, so restarting the dialog reuses the
        // same presenter and its ActivitiesService.
        if (this.callbacks == null) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            this.callbacks = new HistoryReportPresenter(this, requireContext);
        }
    }

    @Override
    public void bindSession(Session session) {
        HistoryView historyView;
        // A null session throws here, before the listener is consulted.
        Intrinsics.checkNotNullParameter(session, "uiSession");
        ReportSessionsView reportSessionsView = this.dialogListener;
        // Only a HistoryView listener is told about the session; any other ReportSessionsView, or
        // a null listener, gets nothing.
        if (reportSessionsView instanceof HistoryView) {
            historyView = (HistoryView) reportSessionsView;
        }
        else {
            historyView = null;
        }
        if (historyView != null) {
            historyView.updateSession(session);
        }
    }
}
