package app.ui.history.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.activities.di.FilterDialog;
import app.activities.items.DateDividerItem;
import app.activities.items.HistoryItem;
import app.activities.logout.SessionsFragment;
import app.history.adapter.SessionsAdapter;
import app.history.detail.HistoryFragment;
import app.history.session.model.Session;
import app.sessions.adapter.SessionListAdapter;

import com.google.android.material.chip.Chip;

import fr.obrilio.esante.wallet.ciba.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.ActivitiesHost;
import testsupport.ChallengeHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivitiesFragmentTest {
    private ActivitiesHost host;
    private ActivityController<AppCompatActivity> controller;
    private ActivitiesFragment tabs;

    @Before
    public void setUp() throws Exception {
        host = new ActivitiesHost();
        host.signIn("dossier-patient");
        host.backend.ageSessions(ActivitiesHost.NAT_ID, 1);
        host.signIn("ordonnance");
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        tabs = new ActivitiesFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        ChallengeHost.await(() -> tabs.getChildFragmentManager().findFragmentByTag("f0") != null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private SessionsFragment sessions() {
        return (SessionsFragment) tabs.getChildFragmentManager().findFragmentByTag("f0");
    }

    private SessionListAdapter sessionList() {
        RecyclerView list = sessions().requireView().findViewById(R.id.sessions_list_rv);
        return (SessionListAdapter) list.getAdapter();
    }

    /** Taps the list's first row and returns the session detail it opens. */
    private View openFirstSession() throws InterruptedException {
        RecyclerView list = sessions().requireView().findViewById(R.id.sessions_list_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChallengeHost.await(() -> sessions().getSessionDetailDialog().getView() != null);
        return sessions().getSessionDetailDialog().requireView();
    }

    private static AlertDialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private List<String> listed() {
        return sessionList().sessions.stream().map(s -> s.clients.get(0).clientName).toList();
    }

    @Test
    public void listsTheOpenSessionsNewestFirstAndLogsOneOut() throws Exception {
        ChallengeHost.await(() -> sessionList().sessions.size() == 2);
        assertEquals(List.of("ordonnance", "dossier-patient"), listed());

        View detail = openFirstSession();
        detail.findViewById(R.id.session_detail_logout_btn).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        ChallengeHost.await(() -> sessionList().sessions.size() == 1);
        assertEquals(List.of("dossier-patient"), listed());

        // the backend no longer lists it: a new visit of the tab fetches the same list
        controller.pause().resume();
        ChallengeHost.await(() -> false);
        assertEquals(List.of("dossier-patient"), listed());
    }

    @Test
    public void logsOutEverywhereOnceConfirmed() throws Exception {
        ChallengeHost.await(() -> sessionList().sessions.size() == 2);
        View logoutAll = sessions().requireView().findViewById(R.id.sessions_logout_all_btn);
        logoutAll.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        ChallengeHost.await(() -> sessionList().sessions.isEmpty());
        assertFalse(logoutAll.isEnabled());

        controller.pause().resume();
        ChallengeHost.await(() -> false);
        assertTrue(sessionList().sessions.isEmpty());
    }

    @Test
    public void reportsASessionWithAMailAddress() throws Exception {
        ChallengeHost.await(() -> sessionList().sessions.size() == 2);
        Session first = sessionList().sessions.get(0);
        openFirstSession().findViewById(R.id.session_detail_report_btn).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        AlertDialog mail = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) mail.findViewById(R.id.email_report_email_tiet)).setText("secu@example.org");
        press(DialogInterface.BUTTON_POSITIVE);
        ChallengeHost.await(() -> listed().size() == 1);

        assertEquals(List.of("report " + first.sessionId), host.backend.sent("secu@example.org"));
        assertEquals(List.of("dossier-patient"), listed());
    }

    @Test
    public void groupsTheHistoryByDayAndFiltersItOnThePhone() throws Exception {
        ViewPager2 pager = tabs.requireView().findViewById(R.id.activities_vp);
        pager.setCurrentItem(1, false);
        ChallengeHost.await(() -> tabs.getChildFragmentManager().findFragmentByTag("f1") != null);
        HistoryFragment history = (HistoryFragment) tabs.getChildFragmentManager().findFragmentByTag("f1");
        SessionsAdapter items = (SessionsAdapter) ((RecyclerView) history.requireView().findViewById(R.id.history_rv)).getAdapter();
        ChallengeHost.await(() -> items.sessions.size() == 4);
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
        for (View chip : chips(filter.requireView())) {
            if (((Chip) chip).getText().toString().equals("dossier-patient")) {
                ((Chip) chip).setChecked(true);
            }
        }
        filter.requireView().findViewById(R.id.history_filter_validate_btn).performClick();
        ChallengeHost.await(() -> items.sessions.size() == 2);
        assertEquals(yesterday, ((DateDividerItem) items.sessions.get(0)).date);
        assertEquals("dossier-patient", ((HistoryItem) items.sessions.get(1)).session.clients.get(0).clientName);
    }

    private static List<View> chips(View root) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        if (root instanceof Chip) {
            found.add(root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(chips(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
