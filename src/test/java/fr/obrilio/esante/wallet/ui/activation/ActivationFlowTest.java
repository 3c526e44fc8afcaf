/*
 * Drives ActivationActivity under Robolectric through each activation path and checks where each
 * one ends. The paths are the scanned QR code with pairing and password pushes, the mailed link
 * followed by an SMS code and a PIN, and the error paths around them. Every test builds the
 * activity into controller and steers it with a few helpers: screen() finds the visible child of
 * the root fragment, dialog() finds the newest alert still showing, idle() drains the main looper,
 * and await() polls until a condition holds. Assertions read the AuthStep in UserDataStore, what
 * the backend recorded as sent or pushed, and the intents the app started. setUp and tearDown
 * reset the static state around each test so that every test starts as a fresh install.
 */
package fr.obrilio.esante.wallet.ui.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import activation.choice.ActivationChoiceFragment;
import app.api.service.ServiceFactory;
import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import app.net.ClientConfig;
import app.qrcode.scan.QRCodeScanFragment;
import app.ui.passwordexplanation.PasswordExplanationFragment;
import code.association.CodeAssociationFragment;
import app.activation.flow.OtpValidationFragment;
import app.activation.ui.channel.ChannelSelectionFragment;
import app.auth.session.JwtTokenVerifier;
import app.auth.session2.PinPasswordFragment;
import app.ui.base.NavigationFragment;
import app.onboarding.intro.IntroductionFragment;
import e.f.a.a.storage.SecurePrefs;
import fr.obrilio.esante.wallet.work.ActivationTimeoutWorker;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import f.a.a.a.t.e.activation.ActivationRequest;
import f.a.a.a.t.e.activation.RegisterResult;

import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.receiver.SmsReceiver;
import fr.obrilio.esante.wallet.service.firebase.ESanteFirebaseMessagingService;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AndroidKeyStoreProvider;
import stubs.Backend;
import testsupport.ChallengeHost;
import testsupport.StartHost;

/**
 * Activation from a fresh install to READY, by the portal's QR code and by the mail link, and the
 * mail link's error paths, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivationFlowTest {
    /**
     * NAT_ID identifies the professional in every backend call. PHONE and MAIL are the keys under
     * which backend.sent returns what was texted or mailed: the SMS code is sent(PHONE).get(0),
     * and the mail links are the entries of sent(MAIL) in sending order.
     */
    private static final String NAT_ID = "810000000011", PHONE = "+33612345678", MAIL = "anne.martin@example.org";
    private final Context context = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * Assigned in each test, directly or through scanScreen, otpScreen and open, so that tearDown
     * closes whichever activity that test built.
     */
    private ActivityController<ActivationActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The key store provider, the backend and Koin are all set up before any test builds
        // ActivationActivity, because setup() starts the activity at once and the app's first
        // calls already reach them.
        AndroidKeyStoreProvider.install();
        StartHost.installProviders(context);
        // Every pairing, code, mail and push in these tests goes through this backend, and
        // tearDown stops it.
        backend = StartHost.backend("1.0.0");
        // a fresh install has not fetched the backend's public key yet
        JwtTokenVerifier.publicKey = null;
        ChallengeHost.startKoin(context);
    }

    @After
    public void tearDown() {
        backend.stop();
        StartHost.close(controller);
        // ClientConfig.instance and the user data are static, so they are cleared here; otherwise
        // a state such as READY from one test would leak into the next.
        ClientConfig.instance = null;
        UserDataStore.clearUserData();
    }

    @Test
    public void theQrCodeActivatesTheWallet() throws Exception {
        // setup() runs create, start and resume, so the introduction screen is already visible
        // when the first click looks it up through screen().
        controller = Robolectric.buildActivity(ActivationActivity.class).setup();
        click(R.id.introduction_finish_btn);
        click(R.id.cgu_accept_btn);
        ((ActivationChoiceFragment) screen()).binding.footerLayout.performClick();
        idle();

        // scan hands the backend's QR text straight to the scanner's result callback; no camera
        // frame is decoded.
        scan(backend.qrCode(NAT_ID));
        await(() -> screen() instanceof CodeAssociationFragment);
        // the session's deadline is watched while the pairing waits, and no longer once READY
        assertEquals(WorkInfo.State.ENQUEUED, timeoutWork());
        // The pairing code shown on the association screen is read back and confirmed to the
        // backend, as the user would do on the portal.
        String code = ((CodeAssociationFragment) screen()).binding.activationOneSubtitle.getText().toString();
        assertTrue(backend.confirmPairing(NAT_ID, code));
        // The confirmed pairing reaches the app only as a push. deliverPushes feeds the pushes
        // queued for this device's messaging token to the messaging service.
        deliverPushes();
        assertTrue(screen() instanceof PasswordExplanationFragment);
        assertEquals(AuthStep.WAITING_PASSWORD_CREATION, UserDataStore.getState(context));

        assertTrue(backend.createPassword(NAT_ID, "1357"));
        deliverPushes();
        assertEquals(AuthStep.READY, UserDataStore.getState(context));
        // Reaching READY both starts MainActivity and finishes the activation activity. The next
        // two assertions check each of these.
        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertEquals(WorkInfo.State.CANCELLED, timeoutWork());
    }

    /**
     * The get() call blocks on the ListenableFuture. The method returns null when no work with
     * that name was ever enqueued; otherwise it returns the state of the first entry.
     */
    private WorkInfo.State timeoutWork() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("ActivationTimeoutWorker").get();
        return infos.isEmpty() ? null : infos.get(0).getState();
    }

    @Test
    public void anExpiredQrCodeIsRefusedAndTheNextOneIsRead() throws Exception {
        // scanScreen opens the scanner directly, skipping the introduction and terms screens.
        scanScreen();
        scan(backend.expiredQrCode(NAT_ID));
        await(() -> dialog() != null);
        assertEquals(context.getString(R.string.qrcode_invalid), message(dialog()));
        // A refused code leaves the step at EMPTY, so nothing from the expired code is stored.
        assertEquals(AuthStep.EMPTY, UserDataStore.getState(context));

        // once the warning is read, the scanner decodes again
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The paused main looper is advanced by two seconds so that any work the app posts with a
        // delay after the dialog is dismissed has run before the next scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scan(backend.qrCode(NAT_ID));
        await(() -> screen() instanceof CodeAssociationFragment);
    }

    @Test
    public void aRefusedCameraOffersTheSettingsAndCancel() throws Exception {
        scanScreen();
        ShadowActivity activity = shadowOf(controller.get());
        // Opening the scan screen asked for the camera permission. This is that request, captured
        // so it can be compared with the next one.
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        refuse(asked);
        assertEquals(context.getString(R.string.camera_permission_explain), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens this app's details page in the system settings, started for a
        // result. The data is package: followed by the package name.
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + context.getPackageName(), settings.intent.getDataString());
        // back from the settings screen the camera is asked for again
        activity.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNotSame(asked, activity.getLastRequestedPermission());
        refuse(activity.getLastRequestedPermission());
        // The negative button on the second refusal abandons the scan and returns to the
        // introduction.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(screen() instanceof IntroductionFragment);
    }

    /**
     * Checks that the request is for the camera, answers it as denied through the activity's
     * callback, then drains the looper so that the explanation dialog is showing when the caller
     * reads dialog().
     */
    private void refuse(ShadowActivity.PermissionsRequest request) {
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
    }

    @Test
    public void theMailLinkAndTheSmsCodeActivateTheWallet() throws Exception {
        String otp = otpScreen();
        // Flips the first digit so the typed code always differs from the real one: 9 becomes 0
        // and any other digit becomes 9. For example, 123456 becomes 923456 and 987654 becomes
        // 087654.
        String wrong = (otp.charAt(0) == '9' ? "0" : "9") + otp.substring(1);
        type(wrong);
        TextView error = screen().requireView().findViewById(R.id.otp_error_tv);
        // The error line appears only once the wrong code has been checked, which is why the test
        // polls for it.
        await(() -> error.isShown());
        // The arguments are 2 attempts left and the plural suffix "s". The third wrong code,
        // tested separately, ends the activation.
        assertEquals(context.getString(R.string.otp_validation_bad_code_leftAttempts, 2, "s"), error.getText().toString());
        // typed in one piece, as a keyboard's suggestion gives it, each digit shows in its cell
        StringBuilder cells = new StringBuilder();
        // Six cells are read in order, R.id.one to R.id.six, and their texts are joined to compare
        // with the code written in one piece.
        for (int id : new int[] {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six}) {
            cells.append(((TextView) screen().requireView().findViewById(id)).getText());
        }
        assertEquals(wrong, cells.toString());

        // the right code comes by SMS: the retriever hands it to the app's receiver
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Votre code d'activation : " + otp);
        new SmsReceiver().onReceive(context, sms);
        await(() -> {
            // The looper is advanced one second inside each poll so that delayed steps between the
            // SMS and the PIN screen make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen() instanceof PinPasswordFragment;
        });
        PinPasswordFragment pin = (PinPasswordFragment) screen();
        // The same PIN goes in twice, once when the screen asks for it and once when it asks for
        // it again.
        pin(pin, "2580");
        pin(pin, "2580");
        // Waits for both conditions together: the activity finishing, and a secret token stored
        // for the wallet.
        await(() -> controller.get().isFinishing() && UserDataStore.getSecretToken(context) != null);
        assertEquals(AuthStep.READY, UserDataStore.getState(context));
        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Creating the PIN must not show the dialog that reports a password update. Dialogs with
        // no message view pass this check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue(message == null || !message.getText().toString().equals(context.getString(R.string.settings_update_password_success)));
        }
    }

    /**
     * The test first registers a wallet for NAT_ID through the activation service, authorized by a
     * QR token, with its own device id, name and push token. It then pairs it and sets its
     * password, so this phone's mail link meets an active wallet elsewhere.
     */
    @Test
    public void aWalletOnAnotherPhoneIsRevokedOnRequestAndTheActivationGoesOn() throws Exception {
        // the professional's earlier phone holds an active wallet
        RegisterResult other = ServiceFactory.ActivationServiceFactory.INSTANCE.create(context)
                .activation(new ActivationRequest("earlier-phone", "Pixel d'Anne", "earlier-token", null, 8), "Bearer " + backend.qrCode(NAT_ID))
                .execute().body();
        assertTrue(backend.confirmPairing(NAT_ID, other.getPairingCode()));
        assertTrue(backend.createPassword(NAT_ID, "1357"));

        open(backend.mailLink(NAT_ID));
        await(() -> dialog() != null);
        // The warning names the other device by the name it registered with.
        assertEquals(context.getString(R.string.ecps_already_registered_explanation, "Pixel d'Anne"), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof ChannelSelectionFragment);
        // Accepting the revocation lets this phone carry on to the channel choice. The next
        // assertion checks for the REVOKED push queued for the earlier device's token.
        assertEquals(AuthStep.CHANNEL_SELECTION, UserDataStore.getState(context));
        // the earlier phone is told its wallet is gone
        assertTrue(backend.takePushes("earlier-token").stream().anyMatch(push -> "REVOKED".equals(push.getData().get("state"))));
    }

    @Test
    public void anOutdatedLinkOffersToMailANewOne() throws Exception {
        // The second link mailed makes the first one outdated.
        String outdated = backend.mailLink(NAT_ID);
        backend.mailLink(NAT_ID);
        open(outdated);
        await(() -> dialog() != null);
        // The dialog shows the mail address masked.
        assertEquals(context.getString(R.string.qrcode_link_new_email, "a***@example.org"), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The mailbox holds three mails: the two links sent by the test and the one the app asks
        // for after the button. The third must be a fresh mail link.
        await(() -> backend.sent(MAIL).size() == 3);
        await(() -> context.getString(R.string.send_code_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.sent(MAIL).get(2).startsWith(Backend.MAIL_LINK));
    }

    @Test
    public void noMoreMailsOnceTheMaximumIsReached() throws Exception {
        // Three links already sent reach the maximum, so the request from the dialog is refused
        // and the count stays at three.
        String outdated = backend.mailLink(NAT_ID);
        backend.mailLink(NAT_ID);
        backend.mailLink(NAT_ID);
        open(outdated);
        await(() -> dialog() != null);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> dialog() != null && context.getString(R.string.ask_activation_max_reached).equals(message(dialog())));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof ActivationChoiceFragment);
        assertEquals(3, backend.sent(MAIL).size());
    }

    @Test
    public void anExpiredCodeLeadsBackToTheChannels() throws Exception {
        String otp = otpScreen();
        // The code is expired on the backend before the correct code is typed, so only the expiry
        // can explain the refusal.
        backend.expireOtp(NAT_ID);
        type(otp);
        await(() -> dialog() != null);
        assertEquals(context.getString(R.string.otp_validation_expired), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof ChannelSelectionFragment);
        assertEquals(AuthStep.CHANNEL_SELECTION, UserDataStore.getState(context));
    }

    @Test
    public void afterTheTimeoutANewMailLinkStartsTheActivationAgain() throws Exception {
        otpScreen();
        // the step's deadline passes and its check runs
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "activationTimeout", new Date().getTime() - 1L, context, null, true, 8);
        // The stored deadline already lies one millisecond in the past, and the check is scheduled
        // without waiting, so the timeout dialog appears while the OTP screen is open.
        ActivationTimeoutWorker.schedule(context, -1000L);
        await(() -> dialog() != null);
        assertEquals(context.getString(R.string.activation_timeout_message), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof IntroductionFragment);
        assertEquals(AuthStep.EMPTY, UserDataStore.getState(context));

        // pause, newIntent and resume reproduce how Android delivers a new link to the running
        // activity. The fresh mail link restarts activation from EMPTY.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(backend.mailLink(NAT_ID)))).resume();
        await(() -> screen() instanceof ChannelSelectionFragment);
        assertEquals(AuthStep.CHANNEL_SELECTION, UserDataStore.getState(context));
    }

    @Test
    public void aThirdWrongCodeEndsTheActivation() throws Exception {
        // Same first-digit flip as in the SMS test. The rest of the code comes from the first SMS,
        // which is the same code otpScreen returned.
        String wrong = (otpScreen().charAt(0) == '9' ? "0" : "9") + backend.sent(PHONE).get(0).substring(1);
        // Runs with left equal to 2 and then 1. The suffix is "s" for 2 and empty for 1, so the
        // messages expected are "2 … s" and then "1 …".
        for (int left = 2; left > 0; left--) {
            type(wrong);
            String expected = context.getString(R.string.otp_validation_bad_code_leftAttempts, left, left > 1 ? "s" : "");
            TextView error = screen().requireView().findViewById(R.id.otp_error_tv);
            await(() -> expected.equals(error.getText().toString()));
        }
        // A third wrong code shows a dialog; accepting it resets the step to EMPTY and returns to
        // the introduction.
        type(wrong);
        await(() -> dialog() != null);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof IntroductionFragment);
        assertEquals(AuthStep.EMPTY, UserDataStore.getState(context));
    }

    /** Opens the activation on its scan screen. */
    private void scanScreen() {
        // Pushes QRCodeScanFragment, with no arguments, onto the root NavigationFragment found by
        // its tag, then drains the looper so the scanner is the visible screen.
        controller = Robolectric.buildActivity(ActivationActivity.class).setup();
        NavigationFragment root = (NavigationFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ActivationRootFragment");
        NavigationFragment.addFragmentWithDefaults(root, "QRCodeScanFragment", new Serializable[0], null, 4, null);
        idle();
    }

    /** Opens the mail link, picks SMS and returns the code texted. */
    private String otpScreen() throws Exception {
        // The channels load from the backend, so the wait lasts until the SMS button is shown, not
        // just until the fragment exists.
        open(backend.mailLink(NAT_ID));
        await(() -> screen() instanceof ChannelSelectionFragment && screen().requireView().findViewById(R.id.channels_datas_sms_btn).isShown());
        screen().requireView().findViewById(R.id.channels_datas_sms_btn).performClick();
        // Waits for both the OTP screen and the backend's record of the SMS, so get(0) is never
        // read from an empty list.
        await(() -> screen() instanceof OtpValidationFragment && !backend.sent(PHONE).isEmpty());
        return backend.sent(PHONE).get(0);
    }

    private void open(String link) {
        // Builds the activity with an ACTION_VIEW intent carrying the link, as a tapped link would
        // start it.
        controller = Robolectric.buildActivity(ActivationActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    /** The alert dialog shown last, while it shows. */
    private static AlertDialog dialog() {
        // Scans from newest to oldest and returns the first AlertDialog still showing, so
        // dismissed dialogs are skipped. It returns null when none is showing, which is what the
        // await(() -> dialog() != null) calls rely on.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static String message(Dialog dialog) {
        // Reads the text of the view with android.R.id.message, where an AlertDialog puts its
        // message. It throws if the dialog has no such view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The whole code is written into the hidden input field in one go, which the OTP screen
     * spreads over its six cells.
     */
    private void type(String otp) {
        ((TextView) screen().requireView().findViewById(R.id.otp_hidden_et)).setText(otp);
        idle();
    }

    private static void pin(PinPasswordFragment pin, String digits) {
        ChallengeHost.typePin(pin.binding, digits);
        idle();
    }

    /** Hands the decoded text to the scanner's result handler, as its decoder thread does. */
    private void scan(String text) throws Exception {
        // Reflection reaches BarcodeView's private resultCallback. It is handed a
        // zxing_decode_succeeded message wrapping a BarcodeResult of the text, synchronously on
        // the test thread, so no camera is needed.
        BarcodeView scanner = ((QRCodeScanFragment) screen()).binding.barcodeView.getBarcodeView();
        Field resultCallback = BarcodeView.class.getDeclaredField("resultCallback");
        resultCallback.setAccessible(true);
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        ((Handler.Callback) resultCallback.get(scanner)).handleMessage(Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result));
    }

    private void deliverPushes() {
        // A new service is built on each call. It is fed every push queued for the device's
        // current messaging token, then the looper is drained so the screens react.
        ESanteFirebaseMessagingService service = Robolectric.buildService(ESanteFirebaseMessagingService.class).create().get();
        for (RemoteMessage push : backend.takePushes(FirebaseMessaging.getInstance().getToken().getResult())) {
            service.onMessageReceived(push);
        }
        idle();
    }

    /** The activation screen shown. */
    private Fragment screen() {
        // Takes the last visible child of the root fragment in the child manager's list. It
        // returns null when no child is visible.
        Fragment root = controller.get().getSupportFragmentManager().findFragmentByTag("ActivationRootFragment");
        Fragment shown = null;
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        return shown;
    }

    private void click(int id) {
        screen().requireView().findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // StartHost.await reports whether the condition came true; the assertion turns a condition
        // that never held into a test failure.
        assertTrue(StartHost.await(condition));
    }
}
