/*
 * Checks that the legal notice row of the About screen downloads a PDF into the cache and hands it
 * to a viewer through the app's FileProvider. The setup points all three ServiceFactory base URLs
 * at a local Backend and installs a ClientConfig carrying the app-version header. These are static
 * fields, so the teardown nulls every one of them and no later test inherits this backend's
 * address. The test then polls for the started activity, because the row's click does not open the
 * viewer within the click itself.
 */
package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.api.service.ServiceFactory;
import app.net.ClientConfig;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.main.home.settings.about.AboutActivity;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Backend;

import testsupport.ChallengeHost;
import testsupport.FileProviderRoots;

/**
 * The About screen's legal notice: fetched from the portal, kept in the cache and handed to a
 * viewer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutLegalNoticeTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        FileProviderRoots.forget();
        backend = Backend.start();
        ServiceFactory.Companion.setBaseUrl(backend.baseUrl());
        ServiceFactory.Companion.setApiUrl(backend.baseUrl());
        ServiceFactory.Companion.setApiSecureUrl(backend.baseUrl());
        // ClientConfig.instance is static as well, which is why stopBackend resets it together
        // with the URLs.
        ClientConfig.instance = new ClientConfig(false, Collections.singletonMap("Key-App-Version", "3.1.7"), null);
    }

    @After
    public void stopBackend() {
        backend.stop();
        ServiceFactory.Companion.setBaseUrl(null);
        ServiceFactory.Companion.setApiUrl(null);
        ServiceFactory.Companion.setApiSecureUrl(null);
        ClientConfig.instance = null;
    }

    @Test
    public void legalNoticeIsDownloadedAndOpened() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Idling the main looper runs the work the activity posted during setup before the row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.about_legal_notice_cl).performClick();

        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda, since a lambda can only
        // capture effectively final locals.
        ChallengeHost.await(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        Intent opened = started[0];
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("fr.obrilio.esante.wallet.ciba.fileprovider", opened.getData().getAuthority());
        // A non-empty file in the cache directory shows that the body was written, not just that a
        // view intent was started.
        assertTrue(new File(activity.getCacheDir(), "mentions_legales.pdf").length() > 0);
    }
}
