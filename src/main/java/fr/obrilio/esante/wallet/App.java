/*
 * Sets up process-wide state when the application process starts: a shared HTTP client
 * configuration, a static handle to the application, a process lifecycle observer, and the Koin
 * dependency container with its modules. Other code gets the application context through
 * Companion.getContext, which returns null until onCreate has stored the instance.
 * PreferencesStore is resolved lazily from Koin, so reading it only works after startKoin has run
 * in onCreate.
 */
package fr.obrilio.esante.wallet;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.net.ClientConfig;

import fr.obrilio.esante.wallet.di.NetworkModule;
import fr.obrilio.esante.wallet.di.SessionModule;
import fr.obrilio.esante.wallet.di.StorageModule;
import f.a.a.wallet.prefs.PreferencesStore;
import app.api.service.DiModule;
import app.di.AppModule;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.logger.Level;
import org.koin.core.qualifier.Qualifier;

/**
 * Application class
 */
public final class App extends Application {
    /**
     * Static handle assigned in onCreate and read by Companion.getContext; it stays null until the
     * process has created the application.
     */
    public static App currentApp;
    public static final Companion Companion = new Companion();
    public AppLifecycleObserver appLifecycleObserver;
    /**
     * Resolved from Koin on the first getValue call and then cached; SYNCHRONIZED mode makes
     * concurrent first reads resolve it only once.
     */
    public final Lazy<PreferencesStore> lazyService =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<PreferencesStore>() {
                @Override
                public PreferencesStore invoke() {
                    return ComponentCallbackExtKt.getKoin(App.this)
                            .get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), (Qualifier) null, null);
                }
            });

    @Override
    public void onCreate() {
        Log.i("App", "onCreate: App");
        super.onCreate();
        // Shared HTTP configuration is created once with the app version header
        HashMap<String, String> headers = MapsKt.hashMapOf(new Pair<>("Key-App-Version", "3.1.7"));
        // Locking on the ClientConfig class object and checking for null keeps any configuration
        // that already exists, so a second pass through here does not replace it.
        synchronized (Reflection.getOrCreateKotlinClass(ClientConfig.class)) {
            if (ClientConfig.instance == null) {
                ClientConfig.instance = new ClientConfig(false, headers, null);
            }
        }
        // Stored before the observer is registered because the observer's callbacks fetch the
        // context through Companion.getContext and skip their work when it is null.
        currentApp = this;

        Log.i("App", "onCreate: start init app lifecycle observer");
        // Flag value 7 has all three low bits set, so the observer builds its default security,
        // reset and push-token managers.
        appLifecycleObserver = new AppLifecycleObserver(null, null, null, 7);
        Log.i("App", "onCreate: end init app lifecycle observer");
        Log.i("App", String.valueOf(appLifecycleObserver));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
        // Koin gets this application as its Android context, with Koin logging turned off, and
        // loads the five modules in one call.
        GlobalContext.INSTANCE.startKoin(new Function1<KoinApplication, Unit>() {
            @Override
            public Unit invoke(KoinApplication koinApplication) {
                KoinExtKt.androidLogger(koinApplication, Level.NONE);
                KoinExtKt.androidContext(koinApplication, App.this);
                koinApplication.modules(SessionModule.module, DiModule.module, AppModule.appModule,
                        NetworkModule.module, StorageModule.module);
                return Unit.INSTANCE;
            }
        });
    }

    // Access to App instance
    public static final class Companion {
        public final Context getContext() {
            Application app;
            synchronized (this) {
                app = App.currentApp;
            }
            // Returns null when no App instance has been stored yet; otherwise it returns the
            // application-level context, which is not tied to any activity.
            return app == null ? null : app.getApplicationContext();
        }
    }
}
