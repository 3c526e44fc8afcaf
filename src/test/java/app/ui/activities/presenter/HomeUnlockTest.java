/*
 * Opens MainActivity on a wallet prepared by ChallengeHost and checks what follows a PIN typed
 * into the home screen's prompt. It covers the card view, the attempts-left message, the terms
 * screen, a waiting sign-in challenge, the card-expiry banner with its notification and
 * revocation, and the services tab. setUp creates the host and initializes WorkManager before any
 * test unlocks. tearDown closes the activity and stops the host, so later tests inherit no
 * fragments, backend or foreground flag. Each test goes through unlock, then polls with await,
 * which advances the main looper by real elapsed time until the condition holds or twenty seconds
 * pass.
 */
package app.ui.activities.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.auth.model.UserDataStore;
import app.cps.card.copy.HomeCardFragment;
import app.home.services.ServicesFragment;

import f.a.a.wallet.prefs.PreferencesStore;

import fr.obrilio.esante.wallet.AppLifecycleObserver;
import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.activation.ActivationActivity;
import fr.obrilio.esante.wallet.ui.challenge.ChallengeActivity;
import fr.obrilio.esante.wallet.ui.common.cgu.CguActivity;
import fr.obrilio.esante.wallet.work.ExpirationWorker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ChallengeHost;
import testsupport.StartHost;

/** The home screen of a READY wallet, as MainActivity opens it: the PIN unlocks it, then the checks that follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeUnlockTest {
    private ChallengeHost host;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        host = new ChallengeHost();
        // WorkManager, which the first unlock schedules the expiry checks with, as its initializer does
        ShadowApplication.setProcessName(host.context.getApplicationInfo().processName);
        WorkManager.initialize(host.context, new Configuration.Builder().build());
    }

    @After
    public void tearDown() {
        // The activity and its fragments leave EventBus, where later tests post
        StartHost.close(controller);
        host.stop();
        // Reset so that the next test does not start with the app counted as being in the
        // foreground.
        AppLifecycleObserver.isForeground = false;
    }

    /**
     * Runs the main looper as a device's main thread would, without pause and in step with the
     * clock, until the condition holds: the backend's answers arrive on other threads.
     */
    private static void await(BooleanSupplier done) {
        // Each pass advances the looper by exactly the real time since the previous pass, so
        // delayed messages fire as they would on a device: a 500 ms animation completes after
        // about 500 ms of looping.
        long start = System.nanoTime(), last = start;
        // Stops after twenty seconds (20_000_000_000 ns) without failing; callers assert
        // afterwards, so a timeout shows up as that assertion's failure.
        while (!done.getAsBoolean() && System.nanoTime() - start < 20_000_000_000L) {
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
    }

    /** Opens the app and types the PIN in the dialog the home screen shows. */
    private HomeFragment unlock(String pin) throws InterruptedException {
        // A fresh activity is built on each call; tearDown closes the one held in controller.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // HomeFragment is a child of MainRootFragment, so it is looked up through the root's child
        // manager.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("MainRootFragment")
                .getChildFragmentManager().findFragmentByTag("HomeFragment");
        // The PIN prompt and its dialog binding are created after the home screen starts, so
        // typing waits for both to exist.
        await(() -> home.pinView != null && home.pinView.dialogBinding != null);
        ChallengeHost.typePin(home.pinView.dialogBinding, pin);
        return home;
    }

    private static boolean notified(NotificationManager notifications, String text) {
        // The text extra is compared as a string; String.valueOf turns a missing extra into
        // "null", which matches none of the expected texts.
        return shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
    }

    private boolean started(Class<?> type) {
        // Consumes the started-activity intents one at a time until one matches; the intents it
        // reads are gone for later calls, and intents with no component are skipped.
        for (Intent intent; (intent = shadowOf((Application) host.context).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theRightPinShowsTheCardWithTheProfessionalsName() throws Exception {
        unlock(ChallengeHost.PIN);
        // The card fields are filled once unlock has fetched the user from the host's backend.
        await(() -> activity.findViewById(R.id.card_name_tv) != null);
        TextView name = activity.findViewById(R.id.card_name_tv);
        assertTrue(name.getText().toString(), name.getText().toString().contains("MARTIN"));
        assertEquals(ChallengeHost.NAT_ID, ((TextView) activity.findViewById(R.id.card_id_tv)).getText().toString());
        assertEquals("2500011001", ((TextView) activity.findViewById(R.id.card_number_tv)).getText().toString());
    }

    @Test
    public void aWrongPinShowsTheAttemptsLeftInThePromptWhichTakesTheRightPinNext() throws Exception {
        // "0000" is a wrong PIN. The prompt's console then reports the attempts left, with 2
        // passed both as the plural's quantity and as its argument.
        HomeFragment home = unlock("0000");
        String expected = host.context.getResources().getQuantityString(R.plurals.pin_wrong_password_attempts_left, 2, 2);
        TextView console = home.pinView.requireView().findViewById(R.id.console);
        await(() -> expected.equals(console.getText().toString()));
        assertEquals(expected, console.getText().toString());
        // A failed PIN loads no user data and builds no tab adapter.
        assertNull(UserDataStore.userInfo);
        assertNull(home.homeAdapter);

        // The same prompt stays open and takes the right PIN, after which the card appears.
        ChallengeHost.typePin(home.pinView.dialogBinding, ChallengeHost.PIN);
        await(() -> activity.findViewById(R.id.card_name_tv) != null);
        assertNotNull(activity.findViewById(R.id.card_name_tv));
    }

    @Test
    public void changedTermsOpenTheTermsScreen() throws Exception {
        // Stores a terms hash of 1 before unlock; the test expects the terms to count as changed
        // and CguActivity to open.
        KoinJavaComponent.<PreferencesStore>get(PreferencesStore.class).putPreference("cgu.hash", 1);
        unlock(ChallengeHost.PIN);
        boolean[] opened = new boolean[1];
        // The assignment keeps the result of the last started() call, because started consumes
        // intents and could not be called a second time for the assert.
        await(() -> opened[0] = started(CguActivity.class));
        assertTrue(opened[0]);
    }

    @Test
    public void aWaitingSignInRequestOpensTheChallengeAfterUnlock() throws Exception {
        // Queues a sign-in request for this national id on the backend before unlock, so the home
        // screen finds it waiting.
        host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", true);
        unlock(ChallengeHost.PIN);
        boolean[] opened = new boolean[1];
        await(() -> opened[0] = started(ChallengeActivity.class));
        assertTrue(opened[0]);
    }
    @Test
    public void aCardNearItsEndShowsABannerWhoseActionRevokesTheWalletForTheNewCard() throws Exception {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 10);
        // The card's end is set ten days ahead and written as year-month-day with Locale.ROOT, so
        // the digits do not depend on the default locale.
        host.backend.setCardNotAfter(ChallengeHost.NAT_ID, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(end.getTime()));
        // the check the app's start scheduled has run, before any date was stored
        ExpirationWorker.schedule(host.context);
        HomeFragment home = unlock(ChallengeHost.PIN);
        // The banner shows the same end as day/month/year, formatted with the French locale,
        // inside a French sentence.
        String expected = "Votre carte CPS expire le " + new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(end.getTime()) + ".";
        await(() -> activity.findViewById(R.id.home_important_message_tv) != null
                && expected.equals(((TextView) activity.findViewById(R.id.home_important_message_tv)).getText().toString()));
        assertEquals(expected, ((TextView) activity.findViewById(R.id.home_important_message_tv)).getText().toString());
        // the banner slides in above the card, which stays on the page below it
        View banner = activity.findViewById(R.id.home_important_message);
        ScrollView page = activity.findViewById(R.id.scrollview);
        // The scroll view's top margin should equal the base margin plus the banner's height; for
        // example, a 100 px base and a 60 px banner give 160.
        int marginTop = (int) host.context.getResources().getDimension(R.dimen.card_scroll_margin_top);
        await(() -> banner.isShown() && banner.getHeight() > 0
                && ((ViewGroup.MarginLayoutParams) page.getLayoutParams()).topMargin == marginTop + banner.getHeight());
        assertTrue(banner.isShown());
        assertEquals(marginTop + banner.getHeight(), ((ViewGroup.MarginLayoutParams) page.getLayoutParams()).topMargin);

        // the first unlock stored the card's end and checks it at once
        NotificationManager notifications = (NotificationManager) host.context.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> notified(notifications, expected));
        assertTrue(notified(notifications, expected));

        // Clicking the banner opens a confirmation whose positive button leads to the card page's
        // own PIN prompt.
        activity.findViewById(R.id.home_important_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The card page is the tab adapter's first fragment.
        HomeCardFragment card = (HomeCardFragment) home.homeAdapter.fragments.get(0);
        await(() -> card.pinView != null && card.pinView.dialogBinding != null);
        ChallengeHost.typePin(card.pinView.dialogBinding, ChallengeHost.PIN);
        boolean[] opened = new boolean[1];
        // Typing the PIN on the card page ends with ActivationActivity being started for the new
        // card.
        await(() -> opened[0] = started(ActivationActivity.class));
        assertTrue(opened[0]);
    }
    @Test
    public void theServicesTabListsThePortalsProvidersAndOpensOneInAWebView() throws Exception {
        HomeFragment home = unlock(ChallengeHost.PIN);
        await(() -> home.homeAdapter != null);
        // Tab 1 shows the services page, whose list must have its two rows laid out before the
        // titles are read.
        home.binding.tabLayout.getTabAt(1).select();
        ServicesFragment services = (ServicesFragment) home.homeAdapter.fragments.get(1);
        await(() -> services.getView() != null && ((RecyclerView) services.getView().findViewById(R.id.services_rv)).getChildCount() == 2);
        RecyclerView list = services.getView().findViewById(R.id.services_rv);
        assertEquals("dossier-patient", ((TextView) list.getChildAt(0).findViewById(R.id.item_service_title_tv)).getText().toString());
        assertEquals("ordonnance", ((TextView) list.getChildAt(1).findViewById(R.id.item_service_title_tv)).getText().toString());

        // Tapping the second service's icon adds a WebViewFragment to the services fragment's
        // parent manager; that fragment's view is the WebView itself.
        list.getChildAt(1).findViewById(R.id.item_service_icon_iv).performClick();
        await(() -> services.getParentFragmentManager().findFragmentByTag("WebViewFragment") != null);
        WebView page = (WebView) services.getParentFragmentManager().findFragmentByTag("WebViewFragment").requireView();
        // The shadow WebView records the last URL that was loaded.
        assertEquals("https://ordonnance.example/", shadowOf(page).getLastLoadedUrl());
    }
}
