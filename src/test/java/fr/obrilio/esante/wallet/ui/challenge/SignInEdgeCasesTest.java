/*
 * Tests the sign-in requests that go beyond a plain PIN answer, using ChallengeHost to raise
 * requests on the backend and deliver their pushes in the foreground or background. It covers a
 * request withdrawn by the service while its screen or notification is open, and the identity
 * provider's web login reached through a browsable link, with how its redirect is handed back. It
 * also covers the wallet wipe after the third wrong PIN, and the "that wasn't me" path that
 * rejects the request and sends the user to the notification settings. Each test reads the result
 * from the backend's recorded request state, from the fragments the activity shows, and from the
 * intents or toasts the app produced.
 */
package fr.obrilio.esante.wallet.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ChallengeHost.child;
import static testsupport.ChallengeHost.shows;
import static testsupport.ChallengeHost.typePin;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.io.File;
import java.util.Map;

import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import app.challenge.block.BlockChallengeFragment;
import app.challenge.result.ChallengeResultFragment;
import app.identity.provider.web.IdentityProviderWebFragment;
import app.ui.challenge.PasswordChallengeFragment;

import fr.obrilio.esante.wallet.AppLifecycleObserver;
import fr.obrilio.esante.wallet.ciba.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ChallengeHost;
import testsupport.StartHost;

/**
 * Sign-in requests beyond the plain answer: the service withdrawing its request, the identity
 * provider's web login opened by its link, the lock-out after the last wrong PIN, and "that wasn't me".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ChallengeHost.UnrootedPhone.class)
public class SignInEdgeCasesTest {
    /**
     * A new host for each test. It holds the backend, the context and the list of opened activity
     * controllers that tests read through host.opened.
     */
    private ChallengeHost host;

    @Before
    public void setUp() throws Exception {
        host = new ChallengeHost();
    }

    @After
    public void tearDown() {
        // The foreground flag is static, so it is cleared after each test rather than carried into
        // the next.
        host.stop();
        StartHost.close(null);
        AppLifecycleObserver.isForeground = false;
    }

    @Test
    public void aRequestTheServiceWithdrawsWhileItsScreenIsOpenEndsAsRejected() throws Exception {
        // The last argument false asks for a plain PIN request; with true the answer goes through
        // the codes screen instead.
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        host.deliver(true);
        ChallengeActivity activity = host.openChallenge();
        assertNotNull(child(activity, PasswordChallengeFragment.class));
        host.backend.cancelSignIn(id);
        // The second delivery carries the cancellation. The app then shows the rejected result,
        // while the backend records the request as CANCELLED.
        host.deliver(true);
        ChallengeHost.await(() -> child(activity, ChallengeResultFragment.class) != null);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.challenge_result_reject_success_title)));
        assertEquals("CANCELLED", host.backend.signInState(id));
    }

    @Test
    public void aRequestTheServiceWithdrawsTakesItsNotificationAway() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        host.deliver(false);
        // A background delivery shows one notification. The cancellation, delivered the same way,
        // removes it.
        assertEquals(1, shadowOf(host.notifications()).size());
        host.backend.cancelSignIn(id);
        host.deliver(false);
        assertEquals(0, shadowOf(host.notifications()).size());
    }

    /** The link the identity provider's page hands to the wallet, as a browser opens it. */
    private static Intent webLoginLink(String browser) {
        // The URL carries the service's callback, encoded, in redirect_uri. CATEGORY_BROWSABLE and
        // the browser's application id extra make the intent look like one a browser sends; with a
        // null browser the extra is left out.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallet.example/login?redirect_uri="
                + Uri.encode("https://service.example/callback")));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        if (browser != null) {
            link.putExtra("com.android.browser.application_id", browser);
        }
        return link;
    }

    /** Opens the link with the activity the manifest routes it to; returns the web screen's WebView. */
    private WebView openWebLogin(Intent link) {
        // Resolving through the package manager proves that the manifest's filter routes this link
        // to ChallengeActivity before the test starts it.
        ResolveInfo target = host.context.getPackageManager().resolveActivity(link, 0);
        assertEquals(ChallengeActivity.class.getName(), target.activityInfo.name);
        link.setClassName(host.context, target.activityInfo.name);
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class, link).setup();
        // The controller is recorded in host.opened, which the tests read back as
        // host.opened.get(0).
        host.opened.add(controller);
        IdentityProviderWebFragment web = child(controller.get(), IdentityProviderWebFragment.class);
        assertNotNull(web);
        WebView page = web.binding.webView;
        // The web screen loads the link itself first; later navigations go through navigate.
        assertEquals(link.getDataString(), shadowOf(page).getLastLoadedUrl());
        return page;
    }

    /** The WebView's call when the page navigates to a URL. */
    private static boolean navigate(WebView page, String url) {
        // Calls the installed client's shouldOverrideUrlLoading with a minimal main-frame GET
        // request. The result is true when the app takes the URL over and false when the page
        // loads it.
        WebViewClient client = shadowOf(page).getWebViewClient();
        return client.shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void theWebLoginsRedirectGoesBackToTheBrowserThatOpenedIt() throws Exception {
        // the browser the link came from, as the phone's launcher knows it
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.browser");
        // Registers a launcher activity for org.browser, so that the package named in the link's
        // extra resolves to a component the app can start.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        shadowOf(host.context.getPackageManager()).addResolveInfoForIntent(launcher, browser);
        WebView page = openWebLogin(webLoginLink("org.browser"));
        // An intermediate page of the identity provider stays inside the WebView.
        assertFalse(navigate(page, "https://idp.example/next"));
        // A URL that starts with the redirect_uri is taken over. It finishes the web screen and is
        // re-sent, code included, to the browser that opened the link.
        assertTrue(navigate(page, "https://service.example/callback?code=42"));
        ChallengeHost.await(() -> host.opened.get(0).get().isFinishing());
        Intent back = shadowOf((Application) host.context).getNextStartedActivity();
        assertEquals("org.browser", back.getComponent().getPackageName());
        assertEquals("https://service.example/callback?code=42", back.getDataString());
    }

    @Test
    public void aWebLoginNotOpenedByABrowserStillEndsOnItsRedirect() throws Exception {
        // Without the browser extra the redirect still finishes the screen, but no activity is
        // started to receive it.
        WebView page = openWebLogin(webLoginLink(null));
        assertTrue(navigate(page, "https://service.example/callback?code=42"));
        ChallengeHost.await(() -> host.opened.get(0).get().isFinishing());
        assertNull(shadowOf((Application) host.context).getNextStartedActivity());
    }

    @Test
    public void theLastWrongPinWipesTheWalletAndLeavesTheRequest() throws Exception {
        // WorkManager, whose expiry check the wipe cancels, as the manifest's initializer starts it
        WorkManager.initialize(host.context, new Configuration.Builder().build());
        // WorkManager is initialized first, because the wipe on the third wrong PIN cancels work
        // through it.
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        host.deliver(true);
        ChallengeActivity activity = host.openChallenge();
        PasswordChallengeFragment pin = child(activity, PasswordChallengeFragment.class);
        typePin(pin.binding, "9876");
        // The attempts shown count down: "2 essais" after the first wrong PIN, then "1 essai"
        // after the second.
        ChallengeHost.await(() -> pin.pinBinding.console.getText().toString().contains("2 essais"));
        typePin(pin.binding, "9876");
        ChallengeHost.await(() -> pin.pinBinding.console.getText().toString().contains("1 essai"));
        typePin(pin.binding, "9876");
        ChallengeHost.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.pinwallet_data_has_been_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(AuthStep.EMPTY, UserDataStore.getState(host.context));
        // The wipe also deletes the user_infos file. The request itself is only checked not to be
        // ACCEPTED.
        assertFalse(new File(host.context.getFilesDir(), "user_infos").exists());
        assertNotEquals("ACCEPTED", host.backend.signInState(id));
    }

    @Test
    public void thatWasntMeRejectsAndOffersToTurnTheNotificationsOff() throws Exception {
        String id = host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false);
        host.deliver(true);
        ChallengeActivity activity = host.openChallenge();
        // Tapping the request's origin card raises the warning dialog. Its negative button
        // confirms that the sign-in was not the user's.
        child(activity, PasswordChallengeFragment.class).binding.pinFragmentOriginCv.performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(warning.getWindow().getDecorView(), activity.getString(R.string.challenge_block_confirmation_explanation)));
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ChallengeHost.await(() -> child(activity, BlockChallengeFragment.class) != null);
        assertEquals("REJECTED", host.backend.signInState(id));
        // Continue opens the app's notification settings, where the user turns them off
        child(activity, BlockChallengeFragment.class).binding.authenticateBackButton.performClick();
        // The Continue button opens Settings.ACTION_APP_NOTIFICATION_SETTINGS. Notifications are
        // then turned off and the activity is paused and resumed, as returning from settings would
        // do, after which it finishes.
        Intent settings = shadowOf((Application) host.context).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        shadowOf(host.notifications()).setNotificationsEnabled(false);
        host.opened.get(0).pause().resume();
        assertTrue(activity.isFinishing());
    }
}
