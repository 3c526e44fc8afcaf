/*
 * Feeds the backend's activation-state pushes through ESanteFirebaseMessagingService and checks
 * how the stored wallet reacts. A ChallengeHost provides the context and a backend that queues
 * pushes per push token. deliverPushes builds the service and passes it each queued message in
 * order. A revoke empties the state, deletes "user_infos" and sends the open home screen back to
 * ActivationActivity. A restart empties the wallet in WAITING_CODE_ASSOCIATION but leaves a READY
 * wallet as it is.
 */
package fr.obrilio.esante.wallet.service.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.api.service.ServiceFactory;
import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;

import com.google.firebase.messaging.RemoteMessage;

import f.a.a.a.t.e.activation.ActivationRequest;

import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.ui.activation.ActivationActivity;

import java.io.File;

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

/** The portal's activation-state pushes REVOKED and RESTARTED, handed to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivationStatePushTest {
    private ChallengeHost host;

    @Before
    public void setUp() throws Exception {
        host = new ChallengeHost();
        StartHost.installProviders(host.context);
    }

    @After
    public void tearDown() {
        host.stop();
        StartHost.close(null);
    }

    private void deliverPushes() {
        // buildService(...).create() runs the service's onCreate before any message arrives.
        ESanteFirebaseMessagingService service = Robolectric.buildService(ESanteFirebaseMessagingService.class).create().get();
        // takePushes removes the pushes it returns, so each push is delivered once.
        for (RemoteMessage push : host.backend.takePushes(ChallengeHost.PUSH_TOKEN)) {
            service.onMessageReceived(push);
        }
    }

    @Test
    public void aRevokedWalletIsWipedAndTheHomeScreenGoesBackToActivation() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Clears the activities started by MainActivity's own setup, so the next started activity
        // can only come from the push.
        shadowOf((Application) host.context).clearNextStartedActivities();

        host.backend.revokeWallet(ChallengeHost.NAT_ID);
        deliverPushes();

        assertEquals(AuthStep.EMPTY, UserDataStore.getState(host.context));
        assertFalse(new File(host.context.getFilesDir(), "user_infos").exists());
        assertTrue(home.get().isFinishing());
        Intent next = shadowOf((Application) host.context).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRestartWipesOnlyAnUnfinishedActivation() throws Exception {
        // A READY wallet ignores a restart meant for an unfinished activation
        host.backend.takePushes(ChallengeHost.PUSH_TOKEN);
        // execute() runs the activation call synchronously for "phone-2", using the QR code for id
        // "810000000022" as its bearer token.
        ServiceFactory.ActivationServiceFactory.INSTANCE.create(host.context)
                .activation(new ActivationRequest("phone-2", "phone", ChallengeHost.PUSH_TOKEN, null, 8),
                        "Bearer " + host.backend.qrCode("810000000022")).execute();
        host.backend.restartActivation("810000000022");
        deliverPushes();
        assertEquals(AuthStep.READY, UserDataStore.getState(host.context));

        // The same push during the pairing step starts the activation over
        UserDataStore.setState(host.context, AuthStep.WAITING_CODE_ASSOCIATION);
        // Repeats the activation in the pairing state, so the restart again applies to a pending
        // activation for the same id.
        ServiceFactory.ActivationServiceFactory.INSTANCE.create(host.context)
                .activation(new ActivationRequest("phone-2", "phone", ChallengeHost.PUSH_TOKEN, null, 8),
                        "Bearer " + host.backend.qrCode("810000000022")).execute();
        host.backend.restartActivation("810000000022");
        deliverPushes();
        // This time the push empties the state and deletes "user_infos".
        assertEquals(AuthStep.EMPTY, UserDataStore.getState(host.context));
        assertFalse(new File(host.context.getFilesDir(), "user_infos").exists());
    }
}
