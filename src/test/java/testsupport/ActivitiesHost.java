package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.challenge.ChallengeHostFragment;
import app.ui.binding.PinFragmentBinding;
import app.ui.challenge.PasswordChallengeFragment;

import com.google.firebase.messaging.RemoteMessage;

import fr.obrilio.esante.wallet.AppLifecycleObserver;
import fr.obrilio.esante.wallet.service.firebase.ESanteFirebaseMessagingService;
import fr.obrilio.esante.wallet.ui.challenge.ChallengeActivity;

import org.robolectric.Robolectric;

/**
 * The activities tests' wallet: a READY wallet (ChallengeHost) whose sign-ins are accepted through
 * the app's challenge screen with the PIN, so that the backend opens sessions and the app keeps
 * the session token it was given.
 */
public final class ActivitiesHost {
    public final ChallengeHost wallet;

    public ActivitiesHost() throws Exception {
        wallet = new ChallengeHost();
    }

    /** A service raises a sign-in; its push reaches the app in the foreground and the PIN approves it. */
    public void signIn(String service) throws Exception {
        String id = wallet.backend.raiseSignIn(ChallengeHost.NAT_ID, service, "Connexion", false);
        AppLifecycleObserver.isForeground = true;
        ESanteFirebaseMessagingService messaging = Robolectric.buildService(ESanteFirebaseMessagingService.class).create().get();
        for (RemoteMessage push : wallet.backend.takePushes(ChallengeHost.PUSH_TOKEN)) {
            messaging.onMessageReceived(push);
        }
        Intent challenge;
        do {
            challenge = shadowOf((Application) wallet.context).getNextStartedActivity();
        } while (!challenge.getComponent().getClassName().equals(ChallengeActivity.class.getName()));
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, challenge).setup().get();
        ChallengeHostFragment root = (ChallengeHostFragment) activity.getSupportFragmentManager().findFragmentByTag("ChallengeRootFragment");
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f instanceof PasswordChallengeFragment) {
                PinFragmentBinding keys = ((PasswordChallengeFragment) f).binding;
                TextView[] pad = {keys.pinNumber0Tv, keys.pinNumber1Tv, keys.pinNumber2Tv, keys.pinNumber3Tv, keys.pinNumber4Tv,
                        keys.pinNumber5Tv, keys.pinNumber6Tv, keys.pinNumber7Tv, keys.pinNumber8Tv, keys.pinNumber9Tv};
                for (char c : ChallengeHost.PIN.toCharArray()) {
                    pad[c - '0'].performClick();
                }
            }
        }
        // the approval may take a while on a busy machine
        for (int i = 0; i < 6 && wallet.backend.signInState(id).equals("PENDING"); i++) {
            ChallengeHost.await(() -> !wallet.backend.signInState(id).equals("PENDING"));
        }
        assertEquals("ACCEPTED", wallet.backend.signInState(id));
    }

    public void stop() {
        wallet.stop();
        AppLifecycleObserver.isForeground = false;
    }
}
