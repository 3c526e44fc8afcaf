/*
 * Starts a separate Koin application with the five modules the app uses and checks that each
 * listed type resolves from them. The static ClientConfig.instance is set before Koin starts.
 * close() both closes that Koin application and resets ClientConfig.instance to null, so neither
 * carries into other tests. The get helper turns a Java class into its Kotlin class for Koin's
 * lookup by type alone.
 */
package fr.obrilio.esante.wallet.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import app.api.service.DiModule;
import app.auth.challenge.ChallengeHandler;
import app.auth.session.ChallengeManager;
import app.auth.session.SessionTimeoutManager;
import app.auth.session.UserInfoFetcher;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import app.di.AppModule;
import app.history.detail.HistoryDetailViewModel;
import app.net.ClientConfig;
import app.ui.challenge.multifactor.MultiFactorViewModel;
import auth.api.SessionController;
import f.a.a.wallet.prefs.PreferencesStore;
import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService;
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import java.util.Collections;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KoinModulesTest {
    /**
     * Kept in a field so close() can shut down the container the test started.
     */
    private KoinApplication koinApplication;

    @After
    public void close() {
        koinApplication.close();
        ClientConfig.instance = null;
    }

    private Object get(Koin koin, Class<?> type) {
        // No qualifier and no parameters, so the lookup is by type only. Koin throws when no
        // definition matches, so a missing type fails inside this call.
        return koin.get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    @Test
    public void resolvesEveryDefinitionTheCodeAsksFor() {
        // What App.onCreate sets up: the HTTP client configuration, then Koin with its five modules.
        ClientConfig.instance = new ClientConfig(false, Collections.singletonMap("Key-App-Version", "3.1.7"), null);
        // init() creates a Koin application without making it the global instance the app itself
        // uses.
        koinApplication = KoinApplication.Companion.init();
        // Registers the Robolectric application as the Android context, so Context resolves in the
        // loop below.
        KoinExtKt.androidContext(koinApplication, RuntimeEnvironment.getApplication());
        koinApplication.modules(SessionModule.module, DiModule.module, AppModule.appModule,
                NetworkModule.module, StorageModule.module);
        Koin koin = koinApplication.getKoin();

        for (Class<?> type : new Class<?>[]{Context.class, PreferencesStore.class,
                FileUserInfoStore.class, FingerprintProvider.class, ActivitiesService.class,
                ContainerKeyService.class, ChallengeHandler.class, ChallengeManager.class,
                UserInfoFetcher.class, HistoryDetailViewModel.class, MultiFactorViewModel.class}) {
            // The type name is the failure message, naming which lookup came back null.
            assertNotNull(type.getName(), get(koin, type));
        }
        // One session manager, whichever type the caller asks for.
        assertSame(get(koin, SessionTimeoutManager.class), get(koin, SessionController.class));
    }
}
