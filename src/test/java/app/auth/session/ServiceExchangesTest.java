/*
 * Exercises the PIN-to-container-key exchange and the approval of sign-in requests through
 * ChallengeHost. A wrong PIN yields an error body with a code and a count of attempts left. The
 * key given for the right PIN opens the FileUserInfoStore container. approve raises a sign-in on
 * the backend, accepts it with that key and checks that the app's result and the backend's state
 * agree.
 */
package app.auth.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.auth.model.ErrorResponse;
import app.device.fingerprint.FileUserInfoStore;

import com.google.gson.Gson;

import e.f.a.a.model.AuthResult;
import e.f.a.a.storage.SecurePrefs;

import f.a.a.a.t.e.c.containerkey.ContainerKeyResult;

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

    @Test
    public void theContainerOpensOnlyWithTheKeyGivenForTheRightPin() throws Exception {
        Response<ContainerKeyResult> wrong = host.secretKey("9999");
        // The error body is read once as a string and parsed with Gson into ErrorResponse.
        ErrorResponse error = new Gson().fromJson(wrong.errorBody().string(), ErrorResponse.class);
        assertEquals("BUSI-COMMON-3", error.getCode());
        // After one wrong PIN the backend reports two attempts left.
        assertEquals(Integer.valueOf(2), error.getLeftAttempts());

        String key = host.secretKey(ChallengeHost.PIN).body().getContainerKey();
        assertNotNull(container.loadUserInfo(host.context, key).loadKeyStore());
    }

    /** Approves a new request with the key; gives the backend's state of it. */
    private String approve(String key) throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        AuthResult result = host.accept(id, "Portail", key);
        String state = host.backend.signInState(id);
        // The result is CHALLENGE_SUCCESS exactly when the backend reports ACCEPTED, and something
        // else in every other state.
        assertEquals(state.equals("ACCEPTED"), result == AuthResult.CHALLENGE_SUCCESS);
        return state;
    }

    @Test
    public void eachOneTimeCodeIsAcceptedOnceAndTheNextOneAfterIt() throws Exception {
        String key = host.secretKey(ChallengeHost.PIN).body().getContainerKey();
        // The counter under "cd.b" is saved before any approval, reading 0 when absent, so that it
        // can be written back later.
        int counter = (int) SecurePrefs.instance.get("cd.b", host.context, "cd.a", true, 0, int.class);

        assertEquals("ACCEPTED", approve(key));
        assertEquals("ACCEPTED", approve(key));

        // the first code again is refused
        SecurePrefs.instance.put("cd.b", counter, host.context, "cd.a", true);
        // With the counter rolled back, the next approval sends a code already used, and the
        // backend leaves the request PENDING.
        assertEquals("PENDING", approve(key));
    }
}
