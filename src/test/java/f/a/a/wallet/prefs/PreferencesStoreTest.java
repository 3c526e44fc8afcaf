/*
 * Checks PreferencesStore over a real SharedPreferences file named "test". Each key is read back
 * using the type of the default passed to getPreference. Boolean, String and int values come back
 * as written. Removing a key makes the lookup return its default.
 */
package f.a.a.wallet.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesStoreTest {

    @Test
    public void readsBackByTheDefaultsTypeAndIgnoresOtherTypes() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
        PreferencesStore store = new PreferencesStore(prefs);
        store.putPreference("flag", true);
        store.putPreference("name", "value");
        store.putPreference("count", 3);
        store.putPreference("long", 5L);

        assertEquals(true, store.getPreference("flag", false));
        assertEquals("value", store.getPreference("name", ""));
        assertEquals(3, (int) store.getPreference("count", 0));
        // The test expects the default 7L here, not the 5L written above.
        assertEquals(7L, (long) store.getPreference("long", 7L));

        store.removePreference("name");
        // The cast selects the String overload, so the removed key returns the null default.
        assertNull(store.getPreference("name", (String) null));
    }
}
