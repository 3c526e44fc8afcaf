/*
 * Signs in to two services through ActivitiesHost, ageing the first session by a day so the two
 * fall on different days, then opens the activities tab. The sessions page (child tag f0) lists
 * open sessions, logs one or all of them out, and reports one by mail. The history page (f1)
 * groups entries by day, filters them, and reports an entry, after which the inactivity timeout
 * restarts. Assertions read both the screen's adapters and the backend, which is queried directly
 * through the Koin-provided ActivitiesService with the wallet's bearer token.
 */
package app.ui.history.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.activities.di.FilterDialog;
import app.activities.items.DateDividerItem;
import app.activities.items.HistoryItem;
import app.activities.logout.SessionsFragment;
import app.auth.model.UserDataStore;
import app.auth.model2.ReportState;
import app.auth.session.SessionTimeoutManager;
import app.history.adapter.SessionsAdapter;
import app.history.detail.HistoryFragment;
import app.history.session.model.Session;
import app.sessions.adapter.SessionListAdapter;

import com.google.android.material.chip.Chip;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.ActivitiesHost;
import testsupport.ChallengeHost;

/** The activities tab of the unlocked home screen: open sessions and the history of a wallet that signed in twice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivitiesFragmentTest {
    private ActivitiesHost host;
    private ActivitiesFragment tabs;

    @Before
    public void setUp() throws Exception {
        host = new ActivitiesHost();
        host.signIn("dossier-patient");
        host.backend.ageSessions(ChallengeHost.NAT_ID, 1);
        host.signIn("ordonnance");
        tabs = host.openActivities();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private SessionsFragment sessions() {
        // FragmentStateAdapter tags each page fragment with "f" plus its item id, so f0 is the
        // first page of the pager.
        return (SessionsFragment) tabs.getChildFragmentManager().findFragmentByTag("f0");
    }

    private SessionListAdapter sessionList() {
        RecyclerView list = sessions().requireView().findViewById(R.id.sessions_list_rv);
        return (SessionListAdapter) list.getAdapter();
    }

    /** Taps the list's row at this position as laid out on the screen. */
    private static void tapRow(RecyclerView list, int position) {
        // An exact 1000×2000 measure and layout make the RecyclerView create its row holders;
        // without them, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the list's first row and returns the session detail it opens. */
    private View openFirstSession() throws InterruptedException {
        tapRow(sessions().requireView().findViewById(R.id.sessions_list_rv), 0);
        // The detail dialog's view is created on a later looper pass, so the test waits for it.
        ChallengeHost.await(() -> sessions().getSessionDetailDialog().getView() != null);
        return sessions().getSessionDetailDialog().requireView();
    }

    /**
     * Clicks a button on the latest platform AlertDialog, then idles so that the click handler
     * runs.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> listed() {
        // The first client name of each listed session, in adapter order.
        return sessionList().sessions.stream().map(s -> s.clients.get(0).clientName).toList();
    }

    private ActivitiesService service() {
        return KoinJavaComponent.get(ActivitiesService.class);
    }

    private String bearer() {
        // Prefixes the wallet's stored secret token with "Bearer " for the direct service calls.
        return "Bearer " + UserDataStore.getSecretToken(host.wallet.context);
    }

    /** The services of the sessions the backend still has open. */
    private List<String> openOnBackend() throws Exception {
        // Calls the backend synchronously with execute(), bypassing the screen, so the result
        // reflects what the server still holds.
        return service().getSessions(bearer()).execute().body().stream().map(s -> s.getClients().get(0).getName()).toList();
    }

    @Test
    public void listsTheOpenSessionsNewestFirstAndLogsOneOut() throws Exception {
        ChallengeHost.await(() -> sessionList().sessions.size() == 2);
        // ordonnance signed in last, so newest-first puts it at the top.
        assertEquals(List.of("ordonnance", "dossier-patient"), listed());

        View detail = openFirstSession();
        detail.findViewById(R.id.session_detail_logout_btn).performClick();
        // In this confirmation, the negative button goes ahead with the logout; the list and the
        // backend then keep only the other session.
        press(DialogInterface.BUTTON_NEGATIVE);
        ChallengeHost.await(() -> sessionList().sessions.size() == 1);
        assertEquals(List.of("dossier-patient"), listed());
        assertEquals(List.of("dossier-patient"), openOnBackend());
    }

    @Test
    public void logsOutEverywhereOnceConfirmed() throws Exception {
        ChallengeHost.await(() -> sessionList().sessions.size() == 2);
        View logoutAll = sessions().requireView().findViewById(R.id.sessions_logout_all_btn);
        logoutAll.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        ChallengeHost.await(() -> sessionList().sessions.isEmpty());
        // With no sessions left, the logout-all button is disabled.
        assertFalse(logoutAll.isEnabled());
        assertTrue(openOnBackend().isEmpty());
    }

    @Test
    public void reportsASessionWithAMailAddress() throws Exception {
        ChallengeHost.await(() -> sessionList().sessions.size() == 2);
        // The first row's session is kept because the expected report message carries its session
        // id.
        Session first = sessionList().sessions.get(0);
        openFirstSession().findViewById(R.id.session_detail_report_btn).performClick();
        // The neutral button of the report dialog leads to the mail form.
        press(DialogInterface.BUTTON_NEUTRAL);
        AlertDialog mail = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) mail.findViewById(R.id.email_report_email_tiet)).setText("secu@example.org");
        press(DialogInterface.BUTTON_POSITIVE);
        ChallengeHost.await(() -> listed().size() == 1);

        // The backend recorded a single message, "report " plus the session id, and the reported
        // session has left the list.
        assertEquals(List.of("report " + first.sessionId), host.backend.sent("secu@example.org"));
        assertEquals(List.of("dossier-patient"), listed());
    }

    /** Shows the history page and waits for its two days of entries. */
    private HistoryFragment history() throws InterruptedException {
        ViewPager2 pager = tabs.requireView().findViewById(R.id.activities_vp);
        // Passing false moves to the history page without the pager's scroll animation.
        pager.setCurrentItem(1, false);
        ChallengeHost.await(() -> tabs.getChildFragmentManager().findFragmentByTag("f1") != null);
        HistoryFragment history = (HistoryFragment) tabs.getChildFragmentManager().findFragmentByTag("f1");
        // Four items are expected: a date divider and one entry for each of the two days.
        ChallengeHost.await(() -> historyItems(history).sessions.size() == 4);
        return history;
    }

    private static SessionsAdapter historyItems(HistoryFragment history) {
        return (SessionsAdapter) ((RecyclerView) history.requireView().findViewById(R.id.history_rv)).getAdapter();
    }

    @Test
    public void groupsTheHistoryByDayAndFiltersItOnThePhone() throws Exception {
        HistoryFragment history = history();
        SessionsAdapter items = historyItems(history);
        // Robolectric's clock, which DateUtils.isToday reads, is not today's: each day shows its name
        String today = new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault()).format(new Date());
        String yesterday = new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault()).format(new Date(new Date().getTime() - 86_400_000L));
        assertEquals(today, ((DateDividerItem) items.sessions.get(0)).date);
        assertEquals("ordonnance", ((HistoryItem) items.sessions.get(1)).session.clients.get(0).clientName);
        assertEquals(yesterday, ((DateDividerItem) items.sessions.get(2)).date);
        assertEquals("dossier-patient", ((HistoryItem) items.sessions.get(3)).session.clients.get(0).clientName);

        history.requireView().findViewById(R.id.history_filter_cl).performClick();
        ChallengeHost.await(() -> history.dialogHelper.getView() != null);
        FilterDialog filter = history.dialogHelper;
        // Chips are found by walking the filter's view tree; checking the dossier-patient chip
        // keeps only that service.
        for (Chip chip : chips(filter.requireView())) {
            if (chip.getText().toString().equals("dossier-patient")) {
                chip.setChecked(true);
            }
        }
        filter.requireView().findViewById(R.id.history_filter_validate_btn).performClick();
        // Filtering leaves yesterday's divider and its single entry.
        ChallengeHost.await(() -> items.sessions.size() == 2);
        assertEquals(yesterday, ((DateDividerItem) items.sessions.get(0)).date);
        assertEquals("dossier-patient", ((HistoryItem) items.sessions.get(1)).session.clients.get(0).clientName);
    }

    @Test
    public void theFilterOpenWhenTheScreenTurnsClosesOnTheNewScreen() throws Exception {
        HistoryFragment history = history();
        history.requireView().findViewById(R.id.history_filter_cl).performClick();
        ChallengeHost.await(() -> history.dialogHelper.getView() != null);
        // recreate destroys and rebuilds the activity, as a configuration change does, and the
        // filter dialog must not come back on the new screen.
        host.controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filters(host.controller.get().getSupportFragmentManager()).isEmpty());
    }

    /** The filter dialogs still shown under this fragment manager. */
    private static List<FilterDialog> filters(androidx.fragment.app.FragmentManager manager) {
        List<FilterDialog> found = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof FilterDialog) {
                found.add((FilterDialog) fragment);
            }
            found.addAll(filters(fragment.getChildFragmentManager()));
        }
        return found;
    }

    /**
     * Depth-first over the view tree; once a Chip is found, its own children are not searched.
     */
    private static List<Chip> chips(View root) {
        List<Chip> found = new ArrayList<>();
        if (root instanceof Chip) {
            found.add((Chip) root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(chips(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void reportsAHistoryEntryFromItsDetailAndRestartsTheInactivityTimeoutOnClose() throws Exception {
        HistoryFragment history = history();
        SessionsAdapter items = historyItems(history);
        // Position 3 is the older day's entry, dossier-patient.
        tapRow(history.requireView().findViewById(R.id.history_rv), 3);
        ChallengeHost.await(() -> history.navigationHost != null && history.navigationHost.getView() != null);
        View detail = history.navigationHost.requireView();
        assertTrue(detail.findViewById(R.id.history_detail_report_btn).isEnabled());

        detail.findViewById(R.id.history_detail_report_btn).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // The entry turns REPORTED once the backend answers, and the detail is removed at the same
        // time.
        ChallengeHost.await(() -> ((HistoryItem) items.sessions.get(3)).session.activityState == ReportState.REPORTED);
        assertEquals(ReportState.REPORTED, ((HistoryItem) items.sessions.get(3)).session.activityState);
        assertFalse(history.navigationHost.isAdded());

        // the backend keeps the report: its reported-only search finds that session alone
        List<app.auth.model.Session> reported = service().getHistory(bearer(), Map.of("reportedOnly", true, "page", 0, "size", 50))
                .execute().body().getContent();
        assertEquals(List.of("dossier-patient"), reported.stream().map(s -> s.getClients().get(0).getName()).toList());
        assertNotNull(reported.get(0).getReportedDate());

        // the detail had stopped the five-minute inactivity timeout; its close starts it again
        SessionTimeoutManager timeout = KoinJavaComponent.get(SessionTimeoutManager.class);
        // hasCallbacks shows that the timeout task is queued again on the manager's handler.
        assertTrue(timeout.handler.hasCallbacks(timeout.timeoutTask));
    }

    @Test
    public void theHeadersHelpIconExplainsTheVisiblePage() throws Exception {
        // The header's info icon and help text belong to the host activity, outside the tabs.
        View info = host.activity.findViewById(R.id.home_header_info_iv);
        TextView help = host.activity.findViewById(R.id.home_help_content_tv);
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        settle();
        // The help text follows the visible page: the sessions help first, then the history help
        // after switching pages.
        assertEquals(tabs.getText(R.string.session_help_content).toString(), help.getText().toString());

        host.activity.findViewById(R.id.header_help_close_iv).performClick();
        settle();
        // Switches the pager to the history page and waits for its entries before the icon is
        // tapped again.
        history();
        info.performClick();
        settle();
        assertEquals(tabs.getText(R.string.history_help_content).toString(), help.getText().toString());
    }

    /** Lets the help sheet slide to where it goes. */
    private static void settle() {
        // One second of looper time lets the sheet's slide animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
