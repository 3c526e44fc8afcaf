package fr.obrilio.esante.wallet.ui.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import activation.choice.ActivationChoiceFragment;
import app.activation.flow.OtpValidationFragment;
import app.activation.ui.channel.ChannelSelectionFragment;
import app.api.service.ServiceFactory;
import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import app.auth.session.JwtTokenVerifier;
import app.net.ClientConfig;
import app.onboarding.intro.IntroductionFragment;

import f.a.a.a.t.e.activation.ActivationRequest;
import f.a.a.a.t.e.activation.RegisterResult;

import fr.obrilio.esante.wallet.ciba.R;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AndroidKeyStoreProvider;
import stubs.Backend;
import testsupport.ChallengeHost;
import testsupport.StartHost;

/** The mail-link activation's error paths, from the link the professional opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivationErrorsTest {
    private static final String NAT_ID = "810000000011", PHONE = "+33612345678", MAIL = "anne.martin@example.org";
    private final Context context = RuntimeEnvironment.getApplication();
    private Backend backend;
    private ActivityController<ActivationActivity> controller;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        StartHost.installProviders(context);
        backend = StartHost.backend("1.0.0");
        JwtTokenVerifier.publicKey = null;
        ChallengeHost.startKoin(context);
    }

    @After
    public void tearDown() {
        backend.stop();
        StartHost.close(controller);
        ClientConfig.instance = null;
        UserDataStore.clearUserData();
    }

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
        assertEquals(context.getString(R.string.ecps_already_registered_explanation, "Pixel d'Anne"), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof ChannelSelectionFragment);
        assertEquals(AuthStep.CHANNEL_SELECTION, UserDataStore.getState(context));
        // the earlier phone is told its wallet is gone
        assertTrue(backend.takePushes("earlier-token").stream().anyMatch(push -> "REVOKED".equals(push.getData().get("state"))));
    }

    @Test
    public void anOutdatedLinkOffersToMailANewOne() throws Exception {
        String outdated = backend.mailLink(NAT_ID);
        backend.mailLink(NAT_ID);
        open(outdated);
        await(() -> dialog() != null);
        assertEquals(context.getString(R.string.qrcode_link_new_email, "a***@example.org"), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> backend.sent(MAIL).size() == 3);
        await(() -> context.getString(R.string.send_code_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.sent(MAIL).get(2).startsWith(Backend.MAIL_LINK));
    }

    @Test
    public void noMoreMailsOnceTheMaximumIsReached() throws Exception {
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
        backend.expireOtp(NAT_ID);
        type(otp);
        await(() -> dialog() != null);
        assertEquals(context.getString(R.string.otp_validation_expired), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof ChannelSelectionFragment);
        assertEquals(AuthStep.CHANNEL_SELECTION, UserDataStore.getState(context));
    }

    @Test
    public void aThirdWrongCodeEndsTheActivation() throws Exception {
        String wrong = (otpScreen().charAt(0) == '9' ? "0" : "9") + backend.sent(PHONE).get(0).substring(1);
        for (int left = 2; left > 0; left--) {
            type(wrong);
            String expected = context.getString(R.string.otp_validation_bad_code_leftAttempts, left, left > 1 ? "s" : "");
            TextView error = screen().requireView().findViewById(R.id.otp_error_tv);
            await(() -> expected.equals(error.getText().toString()));
        }
        type(wrong);
        await(() -> dialog() != null);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof IntroductionFragment);
        assertEquals(AuthStep.EMPTY, UserDataStore.getState(context));
    }

    /** Opens the mail link, picks SMS and returns the code texted. */
    private String otpScreen() throws Exception {
        open(backend.mailLink(NAT_ID));
        await(() -> screen() instanceof ChannelSelectionFragment && screen().requireView().findViewById(R.id.channels_datas_sms_btn).isShown());
        screen().requireView().findViewById(R.id.channels_datas_sms_btn).performClick();
        await(() -> screen() instanceof OtpValidationFragment && !backend.sent(PHONE).isEmpty());
        return backend.sent(PHONE).get(0);
    }

    private void open(String link) {
        controller = Robolectric.buildActivity(ActivationActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    private void type(String otp) {
        ((TextView) screen().requireView().findViewById(R.id.otp_hidden_et)).setText(otp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert dialog shown last, while it shows. */
    private static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The activation screen shown. */
    private Fragment screen() {
        Fragment root = controller.get().getSupportFragmentManager().findFragmentByTag("ActivationRootFragment");
        Fragment shown = null;
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        return shown;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(StartHost.await(condition));
    }
}
