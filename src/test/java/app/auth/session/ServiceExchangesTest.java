package app.auth.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.api.service.ServiceFactory;
import app.auth.model.ChallengeData;
import app.auth.model.ErrorResponse;
import app.auth.model.RequestType;
import app.auth.model.UserDataStore;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;
import com.google.gson.Gson;

import e.f.a.a.model.AuthResult;
import e.f.a.a.storage.SecurePrefs;

import f.a.a.a.t.e.c.containerkey.ContainerKeyRequest;
import f.a.a.a.t.e.c.containerkey.ContainerKeyResult;

import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import testsupport.ChallengeHost;

/** The exchanges the jobs rest on, through the app's own service classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceExchangesTest {
    private ChallengeHost host;
    private final FileUserInfoStore container = new FileUserInfoStore();

    @Before
    public void setUp() throws Exception {
        host = new ChallengeHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Response<ContainerKeyResult> secretKey(String pin) throws Exception {
        String phoneId = new FingerprintProvider().decrypt(host.context,
                (String) SecurePrefs.instance.get("FIREBASE_ID", host.context, null, true, "extra", String.class));
        ContainerKeyService service = (ContainerKeyService) ServiceFactory.ContainerKeyServiceFactory.INSTANCE.create(host.context, null, null);
        return service.getSecretKey(new ContainerKeyRequest(phoneId, pin, ChallengeHost.NAT_ID, container.readContent(host.context)),
                RequestType.CHALLENGE.keyUsage).execute();
    }

    @Test
    public void theContainerOpensOnlyWithTheKeyGivenForTheRightPin() throws Exception {
        Response<ContainerKeyResult> wrong = secretKey("9999");
        ErrorResponse error = new Gson().fromJson(wrong.errorBody().string(), ErrorResponse.class);
        assertEquals("BUSI-COMMON-3", error.getCode());
        assertEquals(Integer.valueOf(2), error.getLeftAttempts());

        String key = secretKey(ChallengeHost.PIN).body().getContainerKey();
        assertNotNull(container.loadUserInfo(host.context, key).loadKeyStore());
    }

    /** Approves a new request with the key; gives the backend's state of it. */
    private String approve(String key) throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        UserDataStore.currentChallenge = new ChallengeData("authentication", "substantial", id, "openid", "Portail", "Connexion",
                INAuthenticationMode.DEFAULT, null, 128);
        AtomicReference<AuthResult> result = new AtomicReference<>();
        new ChallengeManager().verifyContainer(key, (authResult, e) -> {
            result.set(authResult);
            return kotlin.Unit.INSTANCE;
        });
        ChallengeHost.await(() -> result.get() != null);
        String state = host.backend.signInState(id);
        assertEquals(state.equals("ACCEPTED"), result.get() == AuthResult.CHALLENGE_SUCCESS);
        return state;
    }

    @Test
    public void eachOneTimeCodeIsAcceptedOnceAndTheNextOneAfterIt() throws Exception {
        String key = secretKey(ChallengeHost.PIN).body().getContainerKey();
        int counter = (int) SecurePrefs.instance.get("cd.b", host.context, "cd.a", true, 0, int.class);

        assertEquals("ACCEPTED", approve(key));
        assertEquals("ACCEPTED", approve(key));

        // the first code again is refused
        SecurePrefs.instance.put("cd.b", counter, host.context, "cd.a", true);
        assertEquals("PENDING", approve(key));
    }
}
