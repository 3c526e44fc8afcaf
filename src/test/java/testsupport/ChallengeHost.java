package testsupport;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.service.DiModule;
import app.di.AppModule;
import app.api.service.ServiceFactory;
import app.auth.challenge.ChallengeHandler;
import app.auth.model.AuthStep;
import app.auth.model.ChallengeData;
import app.auth.model.RequestType;
import app.auth.model.UserDataStore;
import app.auth.session.ChallengeManager;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import app.net.ClientConfig;
import app.ui.binding.PinFragmentBinding;

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;
import com.google.firebase.messaging.RemoteMessage;

import e.f.a.a.model.AuthResult;

import e.f.a.a.storage.SecurePrefs;

import f.a.a.a.t.e.activation.ActivationRequest;
import f.a.a.a.t.e.activation.RegisterResult;
import f.a.a.a.t.e.c.containerkey.ContainerKeyRequest;
import f.a.a.a.t.e.c.containerkey.ContainerKeyResult;

import fr.obrilio.esante.wallet.AppLifecycleObserver;

import fr.obrilio.esante.wallet.di.NetworkModule;
import fr.obrilio.esante.wallet.di.SessionModule;
import fr.obrilio.esante.wallet.di.StorageModule;
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;
import fr.obrilio.esante.wallet.service.firebase.ESanteFirebaseMessagingService;
import fr.obrilio.esante.wallet.ui.challenge.ChallengeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.scottyab.rootbeer.RootBeer;

import static org.robolectric.Shadows.shadowOf;

import retrofit2.Response;

import stubs.AndroidKeyStoreProvider;
import stubs.Backend;

/** A READY wallet for the sign-in tests: the backend stand-in, Koin, and the QR-code activation through the app's own calls. */
public final class ChallengeHost {
    public static final String NAT_ID = "810000000011", PIN = "1234", PUSH_TOKEN = "push-token-1";
    public final Backend backend;
    public final Context context = RuntimeEnvironment.getApplication();
    /** The activities a test opens: destroyed when it stops, so they leave EventBus, where later tests post. */
    public final List<ActivityController<?>> opened = new ArrayList<>();

    public ChallengeHost() throws Exception {
        AndroidKeyStoreProvider.install();
        backend = Backend.start();
        ServiceFactory.Companion.setApiUrl(backend.baseUrl());
        ServiceFactory.Companion.setApiSecureUrl(backend.baseUrl());
        ServiceFactory.Companion.setBaseUrl(backend.baseUrl());
        startKoin(context);
        // What the QR-code activation stores (QrCodeAssociationCallback), then the portal's side.
        String phoneId = new FingerprintProvider().decrypt(context, (String) SecurePrefs.instance.get("FIREBASE_ID", context, null, true, "extra", String.class));
        RegisterResult result = ServiceFactory.ActivationServiceFactory.INSTANCE.create(context)
                .activation(new ActivationRequest(phoneId, "phone", PUSH_TOKEN, null, 8), "Bearer " + backend.qrCode(NAT_ID)).execute().body();
        new FileUserInfoStore().writeContent(context, result.getEncryptedContainer());
        new ChallengeHandler().configure(context, result.getCounter());
        SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.d", NAT_ID, context, "ud.a", false, 16);
        UserDataStore.natId = null;
        backend.confirmPairing(NAT_ID, result.getPairingCode());
        backend.createPassword(NAT_ID, PIN);
        UserDataStore.setState(context, AuthStep.READY);
        backend.takePushes(PUSH_TOKEN);
    }

    /** The app's services as App sets them up: its client settings and Koin modules, started afresh. */
    public static void startKoin(Context context) {
        ClientConfig.instance = new ClientConfig(false, Collections.emptyMap(), null);
        if (GlobalContext.INSTANCE.getOrNull() != null) {
            DefaultContextExtKt.stopKoin();
        }
        DefaultContextExtKt.startKoin(app -> {
            KoinExtKt.androidContext(app, context);
            app.modules(Arrays.asList(SessionModule.module, DiModule.module, AppModule.appModule, NetworkModule.module, StorageModule.module));
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The container key exchange for a sign-in (KEY-USAGE challenge-request) with the given PIN. */
    public Response<ContainerKeyResult> secretKey(String pin) throws IOException {
        String phoneId = new FingerprintProvider().decrypt(context,
                (String) SecurePrefs.instance.get("FIREBASE_ID", context, null, true, "extra", String.class));
        ContainerKeyService service = (ContainerKeyService) ServiceFactory.ContainerKeyServiceFactory.INSTANCE.create(context, null, null);
        return service.getSecretKey(new ContainerKeyRequest(phoneId, pin, NAT_ID, new FileUserInfoStore().readContent(context)),
                RequestType.CHALLENGE.keyUsage).execute();
    }

    /** Accepts the backend's request with the container key through the app's ChallengeManager; gives its result. */
    public AuthResult accept(String id, String service, String key) throws InterruptedException {
        UserDataStore.currentChallenge = new ChallengeData("authentication", "substantial", id, "openid", service, "Connexion",
                INAuthenticationMode.DEFAULT, null, 128);
        AtomicReference<AuthResult> result = new AtomicReference<>();
        new ChallengeManager().verifyContainer(key, (authResult, e) -> {
            result.set(authResult);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /** Hands the pushes the backend sent to the messaging service, the app in the foreground or not. */
    public void deliver(boolean foreground) {
        AppLifecycleObserver.isForeground = foreground;
        ESanteFirebaseMessagingService service = Robolectric.buildService(ESanteFirebaseMessagingService.class).create().get();
        for (RemoteMessage push : backend.takePushes(PUSH_TOKEN)) {
            service.onMessageReceived(push);
        }
    }

    /** Opens the challenge screen the app last asked to start. */
    public ChallengeActivity openChallenge() {
        Intent challenge;
        do {
            challenge = shadowOf((Application) context).getNextStartedActivity();
        } while (!challenge.getComponent().getClassName().equals(ChallengeActivity.class.getName()));
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class, challenge).setup();
        opened.add(controller);
        return controller.get();
    }

    public NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The screen of the given type the challenge activity's root shows. */
    public static <T extends Fragment> T child(ChallengeActivity activity, Class<T> type) {
        for (Fragment root : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : root.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    /** Whether the view or one of its children shows the text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the digits on a PIN pad. */
    public static void typePin(PinFragmentBinding keys, String digits) {
        TextView[] pad = {keys.pinNumber0Tv, keys.pinNumber1Tv, keys.pinNumber2Tv, keys.pinNumber3Tv, keys.pinNumber4Tv,
                keys.pinNumber5Tv, keys.pinNumber6Tv, keys.pinNumber7Tv, keys.pinNumber8Tv, keys.pinNumber9Tv};
        for (char c : digits.toCharArray()) {
            pad[c - '0'].performClick();
        }
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A phone without root, for the licence check's RootBeer: its probes of files and commands
     * would read this test machine (which has an su), not the phone the app runs on.
     */
    @Implements(RootBeer.class)
    public static class UnrootedPhone {
        @Implementation
        protected boolean checkForBinary(String name) {
            return false;
        }

        @Implementation
        protected boolean checkSuExists() {
            return false;
        }

        @Implementation
        protected boolean checkForDangerousProps() {
            return false;
        }

        @Implementation
        protected boolean checkForRWPaths() {
            return false;
        }

        @Implementation
        protected boolean checkForRootNative() {
            return false;
        }
    }

    public void stop() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        DefaultContextExtKt.stopKoin();
        UserDataStore.currentChallenge = null;
        UserDataStore.clearUserData();
    }
}
