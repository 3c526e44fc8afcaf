/*
 * Drives the settings tab of MainActivity against ChallengeHost's backend, from the PIN unlock to
 * each row's job. openSettings opens home, types the PIN into the unlock dialog, waits for the
 * pager, moves to its settings page, then passes over the terms screen that the unlock starts.
 * Every test begins this way, directly or through openAbout. Activities are read from the
 * application shadow's queue of started intents, and each read removes one intent, so every helper
 * consumes the intents it expects before the next click. WorkManager is initialized in setUp, and
 * StartHost.close in tearDown clears it again.
 */
package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import app.ui.forgotpassword.ForgotPasswordFragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import e.f.a.a.storage.SecurePrefs;

import f.a.a.a.u.g.b0.dialog.pinwallet.PinWalletDialogFragment;

import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.activation.ActivationActivity;
import fr.obrilio.esante.wallet.ui.common.cgu.CguActivity;
import fr.obrilio.esante.wallet.ui.main.home.settings.about.AboutActivity;
import fr.obrilio.esante.wallet.ui.main.home.settings.updatepassword.UpdatePasswordActivity;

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

import java.io.File;

import testsupport.ChallengeHost;
import testsupport.FileProviderRoots;
import testsupport.StartHost;

import ui.passwordupdate.UpdatePasswordContainer;

/** The settings tab's jobs, on a READY wallet unlocked on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsJobsTest {
    /**
     * Differs from ChallengeHost.PIN, so that the old and the new password can be told apart after
     * the change.
     */
    private static final String NEW_PIN = "2580";
    private ChallengeHost host;
    private ActivityController<MainActivity> home;
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void setUp() throws Exception {
        host = new ChallengeHost();
        // what the app's startup provider does for the unlock and the reset (StartHost.close clears it)
        WorkManager.initialize(host.context, new Configuration.Builder().build());
    }

    @After
    public void tearDown() {
        host.stop();
        StartHost.close(null);
    }

    /**
     * Searches depth-first through each fragment and its child manager and returns the first
     * instance of type. It returns null when none is attached, which the await lambdas treat as
     * "not yet".
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so the next call sees the
     * next start, or null when there is none.
     */
    private Intent nextStarted() {
        return shadowOf((Application) host.context).getNextStartedActivity();
    }

    /**
     * Returns "" when no dialog was shown, when the latest one is closed or when it has no message
     * view. The await loops can therefore compare it with equals without checking for null.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Records the controller in host.opened before setting it up, then returns the created and
     * resumed activity.
     */
    private <T extends android.app.Activity> T open(ActivityController<T> controller) {
        host.opened.add(controller);
        return controller.setup().get();
    }

    /** Home opened and unlocked with the PIN, then its settings tab. */
    private void openSettings() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class);
        activity = open(home);
        PinWalletDialogFragment unlock = find(activity.getSupportFragmentManager(), PinWalletDialogFragment.class);
        ChallengeHost.typePin(unlock.dialogBinding, ChallengeHost.PIN);
        ViewPager2 pager = activity.findViewById(R.id.home_viewpager);
        ChallengeHost.await(() -> pager.getAdapter() != null);
        // Index 3 is the settings page; false skips the smooth scroll, so the page's fragment is
        // attached without waiting for an animation.
        pager.setCurrentItem(3, false);
        ChallengeHost.await(() -> find(activity.getSupportFragmentManager(), SettingsFragment.class) != null);
        settings = find(activity.getSupportFragmentManager(), SettingsFragment.class);
        // Without this the CguActivity intent would still be queued, and a row test would read it
        // instead of the row's own intent.
        awaitTermsCheck();
    }

    /**
     * Home's unlock ends with its check of the terms, never accepted here, which opens them; what
     * it started on the way is passed over, so that the next start is the row's.
     */
    private void awaitTermsCheck() throws Exception {
        // Reads and drops started intents until the terms screen's one is found, so that the queue
        // is empty when the helper returns.
        ChallengeHost.await(() -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(CguActivity.class.getName());
        });
    }

    /** The update-password row asks for the PIN; the right one opens the password change. */
    private Intent updatePasswordWith(String pin) throws Exception {
        // lastItem is the update-password row, which first shows the PIN dialog.
        settings.binding.lastItem.performClick();
        ChallengeHost.await(() -> settings.pinView != null && settings.pinView.dialogBinding != null);
        // Earlier toasts are cleared, so that only a toast raised by this PIN entry can end the
        // wait below.
        ShadowToast.reset();
        ChallengeHost.typePin(settings.pinView.dialogBinding, pin);
        Intent[] started = new Intent[1];
        // Waits for either outcome: an activity started for the right PIN, or a toast for a wrong
        // one. The toast alone leaves the array empty, and the method returns null.
        ChallengeHost.await(() -> (started[0] = nextStarted()) != null || ShadowToast.getLatestToast() != null);
        return started[0];
    }

    /** The about row opens the About screen. */
    private AboutActivity openAbout() throws Exception {
        openSettings();
        // titleContainer is the About row; the next started intent must target AboutActivity.
        settings.binding.titleContainer.performClick();
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Robolectric only records the started intent; building an AboutActivity from it is what
        // actually opens the screen.
        AboutActivity screen = open(Robolectric.buildActivity(AboutActivity.class, about));
        ChallengeHost.await(() -> screen.findViewById(R.id.about_version_name_tv) != null);
        return screen;
    }

    /** ud.p: whether home asks to turn the notifications back on, as last stored. */
    private Boolean storedNotificationCheck() {
        // The default is null, so a value that was never stored reads as null rather than false.
        return SecurePrefs.instance.get("ud.p", host.context, "ud.a", true, null, Boolean.class);
    }

    private void assertBackToActivation() {
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // Home must be finishing, and the stored step must be back to EMPTY.
        assertTrue(activity.isFinishing());
        assertEquals(AuthStep.EMPTY, UserDataStore.getState(host.context));
        // the portal no longer knows the wallet
        assertThrows(IllegalStateException.class, () -> host.backend.raiseSignIn(ChallengeHost.NAT_ID, "Portail", "Connexion", false));
    }

    @Test
    public void aChangedPasswordOpensTheContainerAndTheOldOneNoLonger() throws Exception {
        openSettings();
        Intent change = updatePasswordWith(ChallengeHost.PIN);
        assertEquals(UpdatePasswordActivity.class.getName(), change.getComponent().getClassName());
        UpdatePasswordActivity screen = open(Robolectric.buildActivity(UpdatePasswordActivity.class, change));
        UpdatePasswordContainer container = find(screen.getSupportFragmentManager(), UpdatePasswordContainer.class);
        // The new PIN is typed twice, as the entry and then as its confirmation.
        ChallengeHost.typePin(container.binding, NEW_PIN);
        ChallengeHost.typePin(container.binding, NEW_PIN);
        String updated = host.context.getString(R.string.settings_update_password_success);
        // dialogMessage gives "" until the success dialog shows, so the wait ends only once its
        // message is on screen.
        ChallengeHost.await(() -> dialogMessage().equals(updated));
        assertEquals(updated, dialogMessage());

        // After the change the old PIN ends with a toast and no started activity, while the new
        // one opens the change screen again.
        assertNull(updatePasswordWith(ChallengeHost.PIN));
        assertNotNull(updatePasswordWith(NEW_PIN));
    }

    @Test
    public void aPasswordChangeOutsideTheReadyStepClearsTheSpinner() throws Exception {
        openSettings();
        Intent change = updatePasswordWith(ChallengeHost.PIN);
        UpdatePasswordActivity screen = open(Robolectric.buildActivity(UpdatePasswordActivity.class, change));
        // Moving the step to CHANNEL_SELECTION after the screen opens puts the change outside the
        // READY step.
        UserDataStore.setState(host.context, AuthStep.CHANNEL_SELECTION);
        UpdatePasswordContainer container = find(screen.getSupportFragmentManager(), UpdatePasswordContainer.class);
        ChallengeHost.typePin(container.binding, NEW_PIN);
        ChallengeHost.typePin(container.binding, NEW_PIN);
        // Idling runs the posted work of the failed change before the loading dialog's tag is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the loading dialog BaseActivity shows under this tag
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("BaseActivity"));
    }

    @Test
    public void aForgottenPasswordResetsTheWalletAndRestartsActivation() throws Exception {
        openSettings();
        settings.binding.lastItem.performClick();
        ChallengeHost.await(() -> settings.pinView != null && settings.pinView.dialogBinding != null);
        settings.pinView.dialogBinding.forgotPasswordBtn.performClick();
        ChallengeHost.await(() -> find(activity.getSupportFragmentManager(), ForgotPasswordFragment.class) != null);
        find(activity.getSupportFragmentManager(), ForgotPasswordFragment.class).requireView().findViewById(R.id.cant_auth_btn).performClick();
        // In this dialog the negative button goes on with the reset; the test then waits for home
        // to finish.
        press(DialogInterface.BUTTON_NEGATIVE);
        ChallengeHost.await(activity::isFinishing);
        assertBackToActivation();
    }

    @Test
    public void deletingTheWalletRevokesItAndRestartsActivation() throws Exception {
        openSettings();
        // thirdItem is the delete row; after its dialog's negative button, the PIN dialog opens
        // and the right PIN completes the deletion.
        settings.binding.thirdItem.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        ChallengeHost.await(() -> settings.pinView != null && settings.pinView.dialogBinding != null);
        ChallengeHost.typePin(settings.pinView.dialogBinding, ChallengeHost.PIN);
        ChallengeHost.await(activity::isFinishing);
        assertBackToActivation();
    }

    @Test
    public void logoutEverywhereAsksForThePasswordAndIsConfirmedByTheBackend() throws Exception {
        openSettings();
        // fourthItem is the logout-everywhere row, confirmed with the positive button before the
        // PIN is asked.
        settings.binding.fourthItem.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // the logout is signed with the wallet's keys, which the password opens
        ChallengeHost.await(() -> settings.pinView != null && settings.pinView.dialogBinding != null);
        ChallengeHost.typePin(settings.pinView.dialogBinding, ChallengeHost.PIN);
        String done = host.context.getString(R.string.settings_logout_success);
        ChallengeHost.await(() -> dialogMessage().equals(done));
        assertEquals(done, dialogMessage());
    }

    @Test
    public void theSupportRowWritesAPlainTextMail() throws Exception {
        openSettings();
        // firstItem starts a SEND intent whose recipient list holds the single support address.
        settings.binding.firstItem.performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[] {"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void theCallRowDialsTheSupportNumber() throws Exception {
        openSettings();
        // secondItem starts a DIAL intent with the support number as a tel: URI.
        settings.binding.secondItem.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123456789", dial.getDataString());
    }

    @Test
    public void theNotificationsSwitchFollowsTheSystemAndOpensItsSettings() throws Exception {
        openSettings();
        SwitchMaterial toggle = settings.binding.toggle;
        // With notifications enabled at the start, the switch is on and ud.p holds TRUE.
        assertTrue(toggle.isChecked());
        assertEquals(Boolean.TRUE, storedNotificationCheck());

        // the user mutes the app's channel in the system and comes back: off, and home stops asking for this run only
        NotificationManager notifications = (NotificationManager) host.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app's channel, created with IMPORTANCE_NONE, is what the test sets up as muted; the
        // pause and resume make home read it again.
        notifications.createNotificationChannel(new NotificationChannel("ESanteWallet", "ESanteWallet", NotificationManager.IMPORTANCE_NONE));
        home.pause().resume();
        assertFalse(toggle.isChecked());
        // Only the in-memory flag turns false; the stored ud.p stays TRUE, so a new run asks
        // again.
        assertEquals(Boolean.FALSE, UserDataStore.notificationCheckEnabled);
        assertEquals(Boolean.TRUE, storedNotificationCheck());
        // coming back, home unlocks again
        awaitTermsCheck();

        // Clicking the switch opens the system's notification settings for this package instead of
        // changing a stored value.
        toggle.performClick();
        Intent system = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(host.context.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theAboutRowShowsTheAppsVersionAndItsBackCloses() throws Exception {
        AboutActivity about = openAbout();
        // The version shown is 3.1.7, the same value the other tests send as Key-App-Version.
        assertEquals("3.1.7", ((TextView) about.findViewById(R.id.about_version_name_tv)).getText().toString());
        about.findViewById(R.id.header_stack_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateOpensTheAppsStorePage() throws Exception {
        AboutActivity about = openAbout();
        about.findViewById(R.id.about_rate_cl).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row opens the store's market: URI for this package name.
        assertEquals("market://details?id=" + host.context.getPackageName(), rate.getDataString());
    }

    @Test
    public void theTermsAreFetchedFromThePortalAndOpenedInAViewer() throws Exception {
        // Called before the screen opens, as in the About legal notice test.
        FileProviderRoots.forget();
        AboutActivity about = openAbout();
        about.findViewById(R.id.about_cgu_cl).performClick();
        Intent[] viewer = new Intent[1];
        ChallengeHost.await(() -> (viewer[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("fr.obrilio.esante.wallet.ciba.fileprovider", viewer[0].getData().getAuthority());
        assertTrue(viewer[0].getData().getPath().endsWith("/cgu.pdf"));
        // Without the read grant, the viewer could not open the FileProvider content URI.
        assertTrue((viewer[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(about.getCacheDir(), "cgu.pdf").length() > 0);
    }
}
