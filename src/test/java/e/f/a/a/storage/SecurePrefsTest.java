/*
 * Checks that values written through SecurePrefs survive a simulated process restart, and that
 * ChallengeCallback advances a stored counter. setUp installs the AndroidKeyStoreProvider before
 * any test touches SecurePrefs. The first test writes the auth step, the value read by getNatId
 * and a missed SelleRel, drops the in-memory copies, and reads everything back from preferences
 * file "ud.a". The second test sends two successful responses through the callback and reads the
 * counter under "cd.b" in file "cd.a".
 */
package e.f.a.a.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import app.auth.model.AuthStep;
import app.auth.model.ChallengeData;
import app.auth.model.SelleRel;
import app.auth.model.UserDataStore;

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;

import e.f.a.a.callback.retrofit.ChallengeCallback;
import e.f.a.a.model.ChallengeParameters;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import kotlin.Unit;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Response;

import stubs.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurePrefsTest {
    private Context context;

    @Before
    public void setUp() {
        // The host's part: the phone's keystore, which the JVM lacks.
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void stepNatIdAndMissedChallengeSurviveARestart() {
        ChallengeData challenge = new ChallengeData("authentication", "3", "n-1", null, "Service", "Sign in",
                INAuthenticationMode.CIBA, new ArrayList<String>(), 0);
        // The final assertEquals compares this object with the reloaded copy, so it depends on
        // SelleRel.equals matching both the challenge and 1234L.
        SelleRel missed = new SelleRel(challenge, 1234L);
        // Written as the activation flow, the ciba presenter and the push service write them.
        UserDataStore.setState(context, AuthStep.READY);
        // Both values go under keys "ud.d" and "ud.f" in preferences file "ud.a". The trailing
        // false and 16 are passed through unchanged.
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.d", "810012345678", context, "ud.a", false, 16);
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.f", missed, context, "ud.a", false, 16);

        // A new process keeps the files and loses the memory.
        UserDataStore.clearUserData();
        // Clearing the user data and the cached session leaves the preference file as the only
        // source for the reads below.
        UserDataStore.cachedSession = null;
        // The raw string under "ud.d" must not contain the id as typed, so the readback on the
        // next lines can only succeed by decoding it through SecurePrefs.
        assertFalse(context.getSharedPreferences("ud.a", 0).getString("ud.d", "").contains("810012345678"));

        assertEquals(AuthStep.READY, UserDataStore.getState(context));
        assertEquals("810012345678", UserDataStore.getNatId(context));
        // Read as SelleRelHandler reads it.
        assertEquals(missed, new SecurePrefs().get("ud.f", context, "ud.a", true, null, SelleRel.class));
    }

    @Test
    public void hotpCounterAdvancesOnEachAcceptedChallenge() {
        // Only fixed inputs are passed here; the result handler ignores its arguments and returns
        // Unit.
        ChallengeParameters parameters = new ChallengeParameters(context, "3", "n-1", null, null, "secret",
                "fingerprint", "user", "esante-authentication", "http://localhost/", null, null, null, 0x1C08);
        ChallengeCallback callback = new ChallengeCallback(parameters, (result, error) -> Unit.INSTANCE);
        // The dynamic proxy returns null from every Call method, so no real request object is
        // needed.
        @SuppressWarnings("unchecked")
        Call<ResponseBody> call = (Call<ResponseBody>) Proxy.newProxyInstance(Call.class.getClassLoader(),
                new Class<?>[]{Call.class}, (proxy, method, args) -> null);

        // Each successful response adds one to the counter. Starting from nothing stored, the
        // default 0 goes to 1 and then to 2.
        callback.onResponse(call, Response.success(ResponseBody.create("", null)));
        callback.onResponse(call, Response.success(ResponseBody.create("", null)));

        // Read as ChallengeHandler reads it for the next one-time code.
        assertEquals(2, (int) SecurePrefs.instance.get("cd.b", context, "cd.a", true, 0, int.class));
    }
}
