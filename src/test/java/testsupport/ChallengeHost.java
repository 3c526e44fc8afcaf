package testsupport;

import android.content.Context;
import android.os.Looper;

import app.api.service.DiModule;
import app.di.AppModule;
import app.api.service.ServiceFactory;
import app.auth.challenge.ChallengeHandler;
import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import app.net.ClientConfig;

import e.f.a.a.storage.SecurePrefs;

import f.a.a.a.t.e.activation.ActivationRequest;
import f.a.a.a.t.e.activation.RegisterResult;

import fr.obrilio.esante.wallet.di.NetworkModule;
import fr.obrilio.esante.wallet.di.SessionModule;
import fr.obrilio.esante.wallet.di.StorageModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.scottyab.rootbeer.RootBeer;

import static org.robolectric.Shadows.shadowOf;

import stubs.AndroidKeyStoreProvider;
import stubs.Backend;

/** A READY wallet for the sign-in tests: the backend stand-in, Koin, and the QR-code activation through the app's own calls. */
public final class ChallengeHost {
    public static final String NAT_ID = "810000000011", PIN = "1234", PUSH_TOKEN = "push-token-1";
    public final Backend backend;
    public final Context context = RuntimeEnvironment.getApplication();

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
        backend.stop();
        DefaultContextExtKt.stopKoin();
        UserDataStore.currentChallenge = null;
        UserDataStore.clearUserData();
    }
}
