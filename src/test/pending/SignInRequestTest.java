package fr.obrilio.esante.wallet.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import fr.obrilio.esante.wallet.ciba.R;
import java.util.HashMap;
import java.util.Map;

import app.challenge.ChallengeHostFragment;
import app.ui.binding.PinFragmentBinding;
import app.ui.challenge.PasswordChallengeFragment;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInRequestTest {
    private ChallengeHost host;

    @Before
    public void setUp() throws Exception {
        host = new ChallengeHost();
    }

    @After
    public void tearDown() {
        host.stop();
        AppLifecycleObserver.isForeground = false;
    }

    /** Raises a request, hands its push to the messaging service in the foreground and opens the screen it starts. */
    private ChallengeActivity receiveInForeground(String id) {
        AppLifecycleObserver.isForeground = true;
        ESanteFirebaseMessagingService service = Robolectric.buildService(ESanteFirebaseMessagingService.class).create().get();
        for (RemoteMessage push : host.backend.takePushes(ChallengeHost.PUSH_TOKEN)) {
            service.onMessageReceived(push);
        }
        Intent challenge;
        do {
            challenge = shadowOf((Application) host.context).getNextStartedActivity();
        } while (!challenge.getComponent().getClassName().equals(ChallengeActivity.class.getName()));
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class, challenge).setup();
        return controller.get();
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

    @Test
    public void theRightPinApprovesAForegroundRequest() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        ChallengeActivity activity = receiveInForeground(id);
        type(pinScreen(activity), ChallengeHost.PIN);
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("ACCEPTED", host.backend.signInState(id));
    }

    @Test
    public void abortRejectsTheRequest() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        ChallengeActivity activity = receiveInForeground(id);
        pinScreen(activity).binding.abortAuthBtn.performClick();
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("REJECTED", host.backend.signInState(id));
    }

    @Test
    public void numberMatchingAcceptsTheCodeTheServiceShows() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", true);
        ChallengeActivity activity = receiveInForeground(id);
        type(pinScreen(activity), ChallengeHost.PIN);
        String code = host.backend.signInCode(id);
        ChallengeHost.await(() -> {
            RecyclerView list = activity.findViewById(R.id.multi_factor_code_list_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        RecyclerView list = activity.findViewById(R.id.multi_factor_code_list_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        boolean clicked = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = findText(list.getChildAt(i));
            if (label != null && code.contentEquals(label.getText())) {
                list.getChildAt(i).performClick();
                clicked = true;
            }
        }
        assertTrue(clicked);
        ChallengeHost.await(() -> !host.backend.signInState(id).equals("PENDING"));
        assertEquals("ACCEPTED", host.backend.signInState(id));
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
        assertEquals(1, shadowOf((android.app.NotificationManager) host.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size());
    }
}
