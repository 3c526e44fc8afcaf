/*
 * Checks that ActivationTimeoutWorker.hasTimeoutExceeded answers false with no stored deadline and
 * with one a minute ahead, and true once it is one millisecond past. Each deadline is written to
 * SecurePrefs under "activationTimeout" as epoch milliseconds.
 */
package fr.obrilio.esante.wallet.work;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import e.f.a.a.storage.SecurePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivationTimeoutWorkerTest {

    @Test
    public void theDeadlineGatesTheActivationStep() {
        // Installed before any SecurePrefs read or write in this test.
        stubs.AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(ActivationTimeoutWorker.hasTimeoutExceeded(context));

        // Now plus 60 000 ms lies in the future, so the step is not yet timed out.
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "activationTimeout", new Date().getTime() + 60_000L, context, null, true, 8);
        assertFalse(ActivationTimeoutWorker.hasTimeoutExceeded(context));

        // Now minus 1 ms is already past, which flips the check to true.
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "activationTimeout", new Date().getTime() - 1L, context, null, true, 8);
        assertTrue(ActivationTimeoutWorker.hasTimeoutExceeded(context));
    }
}
