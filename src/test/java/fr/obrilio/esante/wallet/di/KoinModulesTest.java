package fr.obrilio.esante.wallet.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.auth.session.SessionTimeoutManager;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import auth.api.SessionController;
import f.a.a.wallet.prefs.PreferencesStore;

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
    private KoinApplication koinApplication;

    @After
    public void close() {
        koinApplication.close();
    }

    private Object get(Koin koin, Class<?> type) {
        return koin.get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    @Test
    public void resolvesEveryDefinitionTheCodeAsksFor() {
        koinApplication = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koinApplication, RuntimeEnvironment.getApplication());
        koinApplication.modules(SessionModule.module, StorageModule.module);
        Koin koin = koinApplication.getKoin();

        for (Class<?> type : new Class<?>[]{PreferencesStore.class, FileUserInfoStore.class,
                FingerprintProvider.class}) {
            assertNotNull(type.getName(), get(koin, type));
        }
        // One session manager, whichever type the caller asks for.
        assertSame(get(koin, SessionTimeoutManager.class), get(koin, SessionController.class));
    }
}
