/*
 * Checks that FileUserInfoStore does not give back the text it was given: after "abc" is written,
 * readContent returns a fixed digest.
 */
package app.device.fingerprint;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUserInfoStoreTest {

    @Test
    public void readsBackTheSha256OfTheContainerText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileUserInfoStore store = new FileUserInfoStore();
        store.writeContent(context, "abc");
        // The expected value is 64 hex digits, the length of a SHA-256 digest.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", store.readContent(context));
    }
}
