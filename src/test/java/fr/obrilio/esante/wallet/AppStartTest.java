/*
 * Covers what the manifest's App class does at start: the first-launch values, the wipe with the
 * security screen, routing to activation, the update prompt, the boot and clock-change broadcasts,
 * and the session timeout. Before each test, process() installs the AndroidKeyStoreProvider and
 * the providers from StartHost. After each test, close() removes App's lifecycle observer, closes
 * the foreground controller and stops any Backend, so nothing carries into the next test.
 * started() drains the shadow's queue of started activities into a list, and expiryWork() reports
 * the state of the unique "ExpirationWorker" job.
 */
package fr.obrilio.esante.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import app.auth.session.SessionTimeoutManager;
import e.f.a.a.storage.SecurePrefs;
import fr.obrilio.esante.wallet.ui.security.SecurityActivity;
import fr.obrilio.esante.wallet.ui.version.VersionActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.AndroidKeyStoreProvider;
import stubs.Backend;
import testsupport.ChallengeHost;
import testsupport.StartHost;

/** The app's own start (App from the manifest) and the jobs it starts for the whole app. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Keeps every activity class name taken from the shadow. The shadow hands out each intent only
     * once, so later calls to started() still see earlier starts.
     */
    private final List<String> started = new ArrayList<>();
    private Backend backend;
    private ActivityController<Activity> controller;

    @Before
    public void process() throws Exception {
        AndroidKeyStoreProvider.install();
        StartHost.installProviders(context);
    }

    @After
    public void close() {
        // ProcessLifecycleOwner.get() is a process-wide singleton, so App's observer must be
        // removed by hand or it stays registered for later tests.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(((App) context).appLifecycleObserver);
        StartHost.close(controller);
        if (backend != null) {
            backend.stop();
        }
    }

    private boolean started(Class<?> activity) {
        // getNextStartedActivity pops one intent per call and returns null once the queue is
        // empty.
        for (Intent next; (next = shadowOf((Application) context).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started.contains(activity.getName());
    }

    private WorkInfo.State expiryWork() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("ExpirationWorker").get();
        // Returns null if no work was ever enqueued under that unique name; otherwise returns the
        // state of the first entry.
        return infos.isEmpty() ? null : infos.get(0).getState();
    }

    @Test
    public void theFirstLaunchStoresTheInstallationIdOnce() throws Exception {
        // Polls until key "2.2.4", read with default TRUE, holds FALSE, meaning App's start has
        // written it.
        assertTrue(StartHost.await(() -> Boolean.FALSE.equals(SecurePrefs.getWithDefaults(SecurePrefs.instance,
                "2.2.4", context, null, false, Boolean.TRUE, boolean.class, 12))));
        // No Google Play services here: the push service's id is the plain placeholder
        assertEquals("extra", SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", context, null, false,
                null, String.class, 12));
    }

    @Test
    public void anUncheckedInstallIsWipedAndShownTheSecurityScreen() throws Exception {
        UserDataStore.setState(context, AuthStep.READY);
        // An empty "user_infos" file in the files directory lets the test see that the wipe
        // deletes it.
        File container = new File(context.getFilesDir(), "user_infos");
        assertTrue(container.createNewFile());
        backend = StartHost.backend("3.0.0");

        // Bringing the app to the foreground with READY state and no install check leads to the
        // security screen, an EMPTY state, the deleted file and the cancelled expiry work.
        controller = StartHost.foreground();

        assertTrue(started(SecurityActivity.class));
        assertEquals(AuthStep.EMPTY, UserDataStore.getState(context));
        assertFalse(container.exists());
        assertEquals(WorkInfo.State.CANCELLED, expiryWork());
    }

    @Test
    public void aFreshInstallOpensTheActivation() {
        // With nothing stored, MainActivity starts ActivationActivity and finishes itself. This
        // controller is not kept in the field, so the test tears it down itself.
        ActivityController<MainActivity> main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(started(fr.obrilio.esante.wallet.ui.activation.ActivationActivity.class));
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
    }

    @Test
    @Config(shadows = ChallengeHost.UnrootedPhone.class)
    public void aPlayInstallOnAnUnrootedPhoneKeepsItsWallet() throws Exception {
        UserDataStore.setState(context, AuthStep.READY);
        backend = StartHost.backend("3.0.0");
        // The same READY state as in the wipe test, but this install is marked as from Play and
        // runs under the UnrootedPhone shadow, so the wallet is kept.
        StartHost.installFromPlay(context);

        controller = StartHost.foreground();
        // Idling the main looper runs any posted start-up work first, so the absence of
        // SecurityActivity is not just a check that has not run yet.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(started(SecurityActivity.class));
        assertEquals(AuthStep.READY, UserDataStore.getState(context));
    }

    @Test
    public void anAppOlderThanTheBackendsMinimumAsksForAnUpdate() throws Exception {
        backend = StartHost.backend("3.2");

        controller = StartHost.foreground();

        // await polls because VersionActivity may start only after foreground() has returned.
        assertTrue(StartHost.await(() -> started(VersionActivity.class)));
    }

    @Test
    public void afterABootAnUncheckedInstallIsWiped() {
        UserDataStore.setState(context, AuthStep.READY);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the boot broadcast to the app's receiver before the state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AuthStep.EMPTY, UserDataStore.getState(context));
    }

    @Test
    public void aClockChangeSchedulesTheExpiryCheckWhichWarnsAMonthAhead() throws Exception {
        // The end lies 10 days ahead and the value under "ud.n" is 30 days before it, so that
        // value is 20 days in the past when the clock change triggers the check.
        long end = System.currentTimeMillis() + Duration.ofDays(10).toMillis();
        SecurePrefs.instance.put("ud.m", end, context, "ud.a", true);
        SecurePrefs.instance.put("ud.n", end - Duration.ofDays(30).toMillis(), context, "ud.a", true);
        UserDataStore.expirationEcpsTime = null;

        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(StartHost.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        Notification warning = shadowOf(notifications).getAllNotifications().get(0);
        // Formats the expected date as dd/MM/yyyy in the default locale and time zone, the same
        // way the notification text is compared.
        String date = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(end));
        assertEquals("Votre e-CPS expire le " + date + ".", warning.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aSessionLapsesAfterFiveMinutesWithoutActivity() {
        // Looks up the session manager in the global Koin container that App starts.
        SessionTimeoutManager sessions = (SessionTimeoutManager) GlobalContext.INSTANCE.get()
                .get(Reflection.getOrCreateKotlinClass(SessionTimeoutManager.class), null, null);
        // Sets the session active directly, so restartTimeout has a session that can lapse.
        sessions.sessionActive = true;

        sessions.restartTimeout();
        // After four idle minutes the session is still active; the fifth minute reaches the limit
        // and ends it.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.MINUTES);
        assertTrue(sessions.isSessionActive());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MINUTES);
        assertFalse(sessions.isSessionActive());
    }
}
