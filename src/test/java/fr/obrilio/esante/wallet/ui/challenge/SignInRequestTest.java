package fr.obrilio.esante.wallet.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import fr.obrilio.esante.wallet.ciba.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.challenge.ChallengeHostFragment;
import app.challenge.result.ChallengeResultFragment;
import app.ui.binding.PinFragmentBinding;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsupport.ChallengeHost;
import testsupport.StartHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ChallengeHost.UnrootedPhone.class)
public class SignInRequestTest {
    private ChallengeHost host;
    /** The activities a test opens: destroyed after it, so they leave EventBus, where later tests post. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new ChallengeHost();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        host.stop();
        AppLifecycleObserver.isForeground = false;
    }

    /** Hands the pushes the backend sent to the messaging service, the app in the foreground or not. */
    private void deliver(boolean foreground) {
        AppLifecycleObserver.isForeground = foreground;
        ESanteFirebaseMessagingService service = Robolectric.buildService(ESanteFirebaseMessagingService.class).create().get();
        for (RemoteMessage push : host.backend.takePushes(ChallengeHost.PUSH_TOKEN)) {
            service.onMessageReceived(push);
        }
    }

    /** Opens the challenge screen the app last asked to start. */
    private ChallengeActivity openChallenge() {
        Intent challenge;
        do {
            challenge = shadowOf((Application) host.context).getNextStartedActivity();
        } while (!challenge.getComponent().getClassName().equals(ChallengeActivity.class.getName()));
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class, challenge).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Hands a request's push to the messaging service in the foreground and opens the screen it starts. */
    private ChallengeActivity receiveInForeground(String id) {
        deliver(true);
        return openChallenge();
    }

    private NotificationManager notifications() {
        return (NotificationManager) host.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands a request's push to the service in the background; returns the notification it shows. */
    private Notification receiveInBackground() {
        deliver(false);
        assertEquals(1, shadowOf(notifications()).size());
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    private static PasswordChallengeFragment pinScreen(ChallengeActivity activity) {
        ChallengeHostFragment root = (ChallengeHostFragment) activity.getSupportFragmentManager().findFragmentByTag("ChallengeRootFragment");
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f instanceof PasswordChallengeFragment) {
                return (PasswordChallengeFragment) f;
            }
        }
        throw new AssertionError("no PIN screen");
    }

    private static void type(PasswordChallengeFragment pin, String digits) {
        PinFragmentBinding keys = pin.binding;
        TextView[] pad = {keys.pinNumber0Tv, keys.pinNumber1Tv, keys.pinNumber2Tv, keys.pinNumber3Tv, keys.pinNumber4Tv,
                keys.pinNumber5Tv, keys.pinNumber6Tv, keys.pinNumber7Tv, keys.pinNumber8Tv, keys.pinNumber9Tv};
        for (char c : digits.toCharArray()) {
            pad[c - '0'].performClick();
        }
    }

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

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends Fragment> T child(ChallengeActivity activity, Class<T> type) {
        ChallengeHostFragment root = (ChallengeHostFragment) activity.getSupportFragmentManager().findFragmentByTag("ChallengeRootFragment");
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Types the PIN and waits for the screen of the service's codes, its three rows laid out. */
    private MultiFactorFragment codesScreen(ChallengeActivity activity) throws Exception {
        type(pinScreen(activity), ChallengeHost.PIN);
        ChallengeHost.await(() -> child(activity, MultiFactorFragment.class) != null
                && child(activity, MultiFactorFragment.class).binding.itemList.getChildCount() == 3);
        return child(activity, MultiFactorFragment.class);
    }

    /** Taps the row showing the given code and waits for the request's answer. */
    private void pickCode(MultiFactorFragment codes, String id, String code) throws Exception {
        RecyclerView rows = codes.binding.itemList;
        for (int i = 0; i < rows.getChildCount(); i++) {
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
        type(pinScreen(activity), ChallengeHost.PIN);
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("ACCEPTED", host.backend.signInState(id));
    }

    @Test
    public void aWrongPinShowsTheAttemptsLeftAndApprovesNothing() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        PasswordChallengeFragment pin = pinScreen(receiveInForeground(id));
        type(pin, "9876");
        ChallengeHost.await(() -> pin.pinBinding.console.getText().toString().contains("2 essais"));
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
        pickCode(codes, id, UserDataStore.currentChallenge.getCodes().stream().filter(c -> !c.equals(right)).findFirst().get());
        assertEquals("FAILED", host.backend.signInState(id));
        ChallengeHost.await(() -> child(activity, ChallengeResultFragment.class) != null);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.challenge_multi_factor_code_incorrect)));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void quittingTheCodesRejectsTheRequest() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", true);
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
        notification.actions[0].actionIntent.send();
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("REJECTED", host.backend.signInState(id));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void theNotificationsAcceptActionOpensTheRequest() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        receiveInBackground().actions[1].actionIntent.send();
        type(pinScreen(openChallenge()), ChallengeHost.PIN);
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("ACCEPTED", host.backend.signInState(id));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aRequestMissedWithNotificationsOffReopensOnTheNextResume() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        shadowOf(notifications()).setNotificationsEnabled(false);
        deliver(false);
        assertEquals(0, shadowOf(notifications()).size());
        // a later start of the app reads it from storage
        UserDataStore.cachedSession = null;
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        type(pinScreen(openChallenge()), ChallengeHost.PIN);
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
        service.onMessageReceived(new RemoteMessage(data, 120));
        // each request's notification replaces the one before
        assertEquals(1, shadowOf(notifications()).size());
    }
}
