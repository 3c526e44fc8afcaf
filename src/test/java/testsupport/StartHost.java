package testsupport;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import app.api.service.ServiceFactory;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.Backend;

/** The host's part for the app-start tests: the backend, the foreground, the licence's inputs. */
public final class StartHost {
    private StartHost() {
    }

    /**
     * Creates the content providers the manifest declares, as Android does when it starts the
     * app's process and Robolectric does not: they start ProcessLifecycleOwner and WorkManager.
     */
    public static void installProviders(Context context) throws Exception {
        // The app's process bears its package's name, as WorkManager expects of its default process
        ShadowApplication.setProcessName(context.getApplicationInfo().processName);
        ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Starts the backend stand-in, its seed asking for this minimum app version, and points the app at it. */
    public static Backend backend(String minVersion) throws IOException {
        String seed = new String(Files.readAllBytes(new File("stubs/professionals.json").toPath()), StandardCharsets.UTF_8);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.replaceFirst("\"version\": \"[^\"]*\"", "\"version\": \"" + minVersion + "\"")
                .getBytes(StandardCharsets.UTF_8));
        Backend backend = Backend.start(file);
        ServiceFactory.Companion.setApiUrl(backend.baseUrl());
        ServiceFactory.Companion.setApiSecureUrl(backend.baseUrl());
        ServiceFactory.Companion.setBaseUrl(backend.baseUrl());
        return backend;
    }

    /** What a store install looks like to the licence check: installed by Google Play. */
    public static void installFromPlay(Context context) {
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
    }

    /** ChallengeHost.await, telling whether the condition came to hold. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        ChallengeHost.await(condition);
        return condition.getAsBoolean();
    }

    /** Brings the app to the foreground, as an activity of it starting does. */
    public static ActivityController<Activity> foreground() {
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Sends the app to the background and clears what outlives an app in this process (Koin, and
     * the singletons that WorkManager and androidx.startup keep), so that the next App starts afresh.
     */
    public static void close(ActivityController<?> controller) {
        GlobalContext.INSTANCE.stopKoin();
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(AppInitializer.class, "sInstance");
        ServiceFactory.Companion.setApiUrl(null);
        ServiceFactory.Companion.setApiSecureUrl(null);
        ServiceFactory.Companion.setBaseUrl(null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // ProcessLifecycleOwner reports ON_STOP after a delay
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static void clear(Class<?> type, String field) {
        try {
            java.lang.reflect.Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
