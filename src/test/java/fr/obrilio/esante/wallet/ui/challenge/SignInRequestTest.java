/*
 * Tests the ordinary answers to a sign-in request, raised on the backend through ChallengeHost and
 * delivered as a push either in the foreground, which opens ChallengeActivity, or in the
 * background, which shows a notification. The right PIN approves the request, a wrong one reports
 * the attempts left, and abort rejects it. Number-matching requests add a screen of three codes
 * where the right code approves, any other fails, and leaving rejects. The notification's reject
 * and accept actions, storage-based recovery when notifications are off, and the messaging
 * service's handling of bad notification ids are covered too. Every outcome is read from the
 * backend's state for the request id, after polling until it leaves PENDING.
 */
package fr.obrilio.esante.wallet.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ChallengeHost.child;
import static testsupport.ChallengeHost.shows;
import static testsupport.ChallengeHost.typePin;

import android.app.Application;
import android.app.Notification;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import fr.obrilio.esante.wallet.ciba.R;
import java.util.HashMap;
import java.util.Map;

import app.challenge.ChallengeHostFragment;
import app.challenge.result.ChallengeResultFragment;
import app.ui.challenge.PasswordChallengeFragment;
import app.ui.challenge.multifactor.MultiFactorFragment;
import app.auth.model.UserDataStore;
import fr.obrilio.esante.wallet.MainActivity;

import com.google.firebase.messaging.RemoteMessage;

import fr.obrilio.esante.wallet.AppLifecycleObserver;
import fr.obrilio.esante.wallet.service.firebase.ESanteFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ChallengeHost;
import testsupport.StartHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ChallengeHost.UnrootedPhone.class)
public class SignInRequestTest {
    /**
     * A new host for each test; it supplies the backend, the context, pushes and the opened
     * activities.
     */
    private ChallengeHost host;

    @Before
    public void setUp() throws Exception {
        host = new ChallengeHost();
    }

    @After
    public void tearDown() {
        host.stop();
        // The foreground flag is static, so it is reset after each test.
        AppLifecycleObserver.isForeground = false;
    }

    /** Hands a request's push to the messaging service in the foreground and opens the screen it starts. */
    private ChallengeActivity receiveInForeground(String id) {
        // A foreground delivery starts the challenge screen; openChallenge returns the
        // ChallengeActivity it started.
        host.deliver(true);
        return host.openChallenge();
    }

    /** Hands a request's push to the service in the background; returns the notification it shows. */
    private Notification receiveInBackground() {
        host.deliver(false);
        // Exactly one notification must be showing before it is returned, so get(0) is the
        // notification for this request.
        assertEquals(1, shadowOf(host.notifications()).size());
        return shadowOf(host.notifications()).getAllNotifications().get(0);
    }

    /**
     * Returns the first PasswordChallengeFragment among the root fragment's children, visible or
     * not. It throws an AssertionError, failing the test, when there is none.
     */
    private static PasswordChallengeFragment pinScreen(ChallengeActivity activity) {
        ChallengeHostFragment root = (ChallengeHostFragment) activity.getSupportFragmentManager().findFragmentByTag("ChallengeRootFragment");
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f instanceof PasswordChallengeFragment) {
                return (PasswordChallengeFragment) f;
            }
        }
        throw new AssertionError("no PIN screen");
    }

    /**
     * Depth-first search that returns the view itself if it is a TextView, otherwise the first
     * TextView found among its children in order, or null.
     */
    private static TextView findText(android.view.View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Types the PIN and waits for the screen of the service's codes, its three rows laid out. */
    private MultiFactorFragment codesScreen(ChallengeActivity activity) throws Exception {
        // The right PIN leads to the codes screen. The wait also needs three laid-out rows,
        // because the RecyclerView only creates the rows that fit, hence the tall h1000dp screen
        // in these tests.
        typePin(pinScreen(activity).binding, ChallengeHost.PIN);
        ChallengeHost.await(() -> child(activity, MultiFactorFragment.class) != null
                && child(activity, MultiFactorFragment.class).binding.itemList.getChildCount() == 3);
        return child(activity, MultiFactorFragment.class);
    }

    /** Taps the row showing the given code and waits for the request's answer. */
    private void pickCode(MultiFactorFragment codes, String id, String code) throws Exception {
        RecyclerView rows = codes.binding.itemList;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's first TextView holds its code. Every row whose code matches has its
            // container clicked, then the method waits until the backend state leaves PENDING.
            if (findText(rows.getChildAt(i)).getText().toString().equals(code)) {
                rows.getChildAt(i).findViewById(R.id.multi_factor_code_container_cl).performClick();
            }
        }
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
    }

    @Test
    public void theRightPinApprovesAForegroundRequest() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        ChallengeActivity activity = receiveInForeground(id);
        typePin(pinScreen(activity).binding, ChallengeHost.PIN);
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("ACCEPTED", host.backend.signInState(id));
    }

    @Test
    public void aWrongPinShowsTheAttemptsLeftAndApprovesNothing() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        PasswordChallengeFragment pin = pinScreen(receiveInForeground(id));
        typePin(pin.binding, "9876");
        ChallengeHost.await(() -> pin.pinBinding.console.getText().toString().contains("2 essais"));
        // The full message in French, with 2 attempts left after one wrong PIN; the request stays
        // PENDING.
        assertEquals("Mot de passe incorrect. Il vous reste 2 essais.", pin.pinBinding.console.getText().toString());
        assertEquals("PENDING", host.backend.signInState(id));
    }

    @Test
    public void abortRejectsTheRequest() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        ChallengeActivity activity = receiveInForeground(id);
        pinScreen(activity).binding.abortAuthBtn.performClick();
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("REJECTED", host.backend.signInState(id));
    }

    // the number-matching tests use a screen tall enough to lay out the three codes
    @Test
    @Config(qualifiers = "h1000dp")
    public void theServicesCodeApprovesANumberMatchingRequest() throws Exception {
        // The last argument true turns on number matching, which sends the right PIN to the codes
        // screen instead of approving at once.
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", true);
        pickCode(codesScreen(receiveInForeground(id)), id, host.backend.signInCode(id));
        assertEquals("ACCEPTED", host.backend.signInState(id));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void anotherCodeFailsTheRequestAndSaysSo() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", true);
        ChallengeActivity activity = receiveInForeground(id);
        MultiFactorFragment codes = codesScreen(activity);
        String right = host.backend.signInCode(id);
        // Picks, from the current challenge's codes, the first one that differs from the backend's
        // code, so a wrong code is always chosen.
        pickCode(codes, id, UserDataStore.currentChallenge.getCodes().stream().filter(c -> !c.equals(right)).findFirst().get());
        assertEquals("FAILED", host.backend.signInState(id));
        ChallengeHost.await(() -> child(activity, ChallengeResultFragment.class) != null);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.challenge_multi_factor_code_incorrect)));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void quittingTheCodesRejectsTheRequest() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", true);
        // The retry button leaves the codes screen, which rejects the request.
        codesScreen(receiveInForeground(id)).binding.retryButton.performClick();
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("REJECTED", host.backend.signInState(id));
    }

    @Test
    public void theNotificationsRejectActionRejectsFromTheBackground() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        Notification notification = receiveInBackground();
        // swiping the notification away rejects too
        assertEquals(notification.actions[0].actionIntent, notification.deleteIntent);
        StartHost.installFromPlay(host.context);
        // actions[0] is the reject action, and actions[1] in the next test opens the request.
        // Either way the notification is gone afterwards.
        notification.actions[0].actionIntent.send();
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("REJECTED", host.backend.signInState(id));
        assertEquals(0, shadowOf(host.notifications()).size());
    }

    @Test
    public void theNotificationsAcceptActionOpensTheRequest() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        receiveInBackground().actions[1].actionIntent.send();
        typePin(pinScreen(host.openChallenge()).binding, ChallengeHost.PIN);
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("ACCEPTED", host.backend.signInState(id));
        assertEquals(0, shadowOf(host.notifications()).size());
    }

    @Test
    public void aRequestMissedWithNotificationsOffReopensOnTheNextResume() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        // With notifications turned off, the background delivery shows nothing.
        shadowOf(host.notifications()).setNotificationsEnabled(false);
        host.deliver(false);
        assertEquals(0, shadowOf(host.notifications()).size());
        // a later start of the app reads it from storage
        UserDataStore.cachedSession = null;
        // Clearing cachedSession forces the app to read the request back from storage; starting
        // MainActivity then reopens the challenge, which the right PIN approves.
        host.opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        typePin(pinScreen(host.openChallenge()).binding, ChallengeHost.PIN);
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("ACCEPTED", host.backend.signInState(id));
    }

    @Test
    public void aMissingOrMalformedNotificationIdDoesNotStopTheService() {
        ESanteFirebaseMessagingService service = Robolectric.buildService(ESanteFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("typeService", "authentication");
        data.put("serviceName", "Portail");
        service.onMessageReceived(new RemoteMessage(data, 120));
        data.put("notificationId", "not-a-uuid");
        // Neither the missing nor the malformed notification id stops the service. The single
        // notification counted afterwards shows that the second request's notification replaced
        // the first.
        service.onMessageReceived(new RemoteMessage(data, 120));
        // each request's notification replaces the one before
        assertEquals(1, shadowOf(host.notifications()).size());
    }
}
