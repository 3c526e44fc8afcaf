/*
 * Reacts to process lifecycle events to keep the app in a valid state. On creation it launches
 * data migrations on the IO dispatcher, and ResultCallback resets the app through the wallet
 * manager when the shared result flag is false. Each time the app comes to the foreground, it
 * schedules the expiration worker, asks the security manager to check the license, fetches the
 * minimum supported version and compares it with the running one. It also resends a pending push
 * token when the stored data allows it. The static isForeground flag tracks whether the process is
 * between onStart and onStop.
 */
package fr.obrilio.esante.wallet;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.device.fingerprint.FingerprintProvider;
import e.f.a.a.storage.SecurePrefs;

import auth.api.Initializer;
import auth.api.Starter;
import auth.api.WalletSetup;
import app.auth.session.AppResetter;
import app.auth.session.LicenseVerifier;
import app.auth.session.MigrationCoroutine;
import app.auth.session.PushTokenManager;
import f.a.a.a.m.dialog.DialogButton;
import f.a.a.wallet.ActivationResultHandler;
import fr.obrilio.esante.wallet.migration.Migration;
import app.auth.model.UserDataStore;
import app.api.service.ServiceFactory;
import fr.obrilio.esante.wallet.service.api.manager.version.VersionService;
import f.a.a.a.t.e.c.updatepush.UpdatePushTokenRequest;
import app.update.model.Version;
import fr.obrilio.esante.wallet.ui.security.SecurityActivity;
import fr.obrilio.esante.wallet.ui.version.VersionActivity;
import fr.obrilio.esante.wallet.work.ExpirationWorker;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.Texts;

/**
 * Check app status
 */
public final class AppLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Checks the license in onStart and is stopped in onStop; the status it reports goes to
     * SecurityCheckCallback.
     */
    public final Starter securityManager;
    public final Initializer walletManager;
    public final WalletSetup pushTokenManager;

    /**
     * Constructor of AppLifecycleObserver
     */
    public AppLifecycleObserver() {
        this(null, null, null, 7);
    }

    // Each set bit of i replaces the matching manager with its default implementation
    public AppLifecycleObserver(Starter securityManager,
                             Initializer walletManager,
                             WalletSetup pushTokenManager,
                             int i) {
        // Example: i = 7 (binary 111) replaces all three arguments, while i = 1 replaces only the
        // security manager and keeps the other two exactly as passed, even when they are null.
        if ((i & 1) != 0) {
            securityManager = new LicenseVerifier();
        }

        if ((i & 2) != 0) {
            walletManager = new AppResetter();
        }

        if ((i & 4) != 0) {
            pushTokenManager = new PushTokenManager(null, 1);
        }
        this.securityManager = securityManager;
        this.walletManager = walletManager;
        this.pushTokenManager = pushTokenManager;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Log.i("AppLifecycleObserver", "onCreate");

        final Context context = App.Companion.getContext();
        if (context != null) {
            ResultCallback callback = new ResultCallback(context);
            // Shared mutable flag that starts true; each migration coroutine receives it, and
            // ResultCallback then gets its value, resetting the app when it is false.
            Ref.BooleanRef result = new Ref.BooleanRef();
            result.element = true;
            Migration[] migrations = Migration.values();
            int index = 0;
            while (index < 1) {
                Migration migration = migrations[index];
                index++;
                // Each coroutine runs in its own new scope on the IO dispatcher rather than on the
                // main thread.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new MigrationCoroutine(result, migration, context, null));
            }
            callback.invoke(result.element);
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Log.i("AppLifecycleObserver", "Enter Foreground");

        // Set before the context check, so the flag reflects foreground state even when no App
        // context is available.
        AppLifecycleObserver.isForeground = true;
        Context context = App.Companion.getContext();
        if (context != null) {
            ExpirationWorker.schedule(context);
        }

        final Context appContext = App.Companion.getContext();
        if (appContext != null) {
            // The result arrives later through SecurityCheckCallback, which only acts on an
            // INSECURE status.
            securityManager.checkLicense(appContext, new SecurityCheckCallback(appContext));

            // The version request is enqueued, so the comparison and any redirect happen later in
            // the Retrofit callback, independently of the push-token step below.
            Call<Version> call = ((VersionService) ServiceFactory.VersionServiceFactory.INSTANCE.create(
                    appContext, null, null))
                    .getVersion();

            call.enqueue(new Callback<Version>() {
                @Override
                public void onResponse(Call<Version> call, Response<Version> response) {
                    // A comparison runs only for HTTP 200 with a non-null body and version string;
                    // other codes change nothing, and network failures are only logged.
                    if (response.code() == 200) {

                        Version version = response.body();
                        if (version != null) {
                            String minVersion = version.getVersion();
                            if (minVersion != null) {
                                compareVersion("3.1.7", minVersion, appContext);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Version> call, Throwable t) {
                    Log.i("AppLifecycleObserver", "version on failure");
                }
            });

            // An update is sent only when a pending token exists, the user_infos file exists and a
            // current token hash is stored; otherwise nothing is sent.
            String token = pushTokenManager.loadPendingToken(appContext);
            if (token != null) {
                String currentPushTokenHash = pushTokenManager.loadToken(appContext);
                File filesDir = appContext.getFilesDir();
                boolean doesContain = new File(filesDir, "user_infos").exists();

                if (doesContain && currentPushTokenHash != null) {
                    FingerprintProvider fingerprintProvider = new FingerprintProvider();
                    String userInfos = null;
                    // The request carries the result of Texts.sha256 over the file text rather
                    // than the text itself; a read or hashing error leaves this field null and the
                    // update is still sent.
                    try {
                        File userInfosFile = new File(appContext.getFilesDir(), "user_infos");
                        userInfos = Texts.sha256(FilesKt.readText(userInfosFile, Charsets.UTF_8));
                    } catch (Exception e) {
                        // user infos stay null when the file cannot be read
                    }
                    pushTokenManager.updatePushToken(new UpdatePushTokenRequest(
                            userInfos,
                            UserDataStore.getNatId(appContext),
                            token,
                            currentPushTokenHash,
                            fingerprintProvider.decrypt(appContext, (String) SecurePrefs.getWithDefaults(SecurePrefs.instance,
                                    "FIREBASE_ID", appContext, null, false, "extra", String.class, 12))),
                            appContext, new ActivationResultHandler(this, appContext, token));
                }
            }
        }
    }

    /**
     * Callback in case of error
     */
    public final class SecurityCheckCallback extends Lambda implements Function1 {
        private final Context context;

        SecurityCheckCallback(Context context) {
            super(1);
            this.context = context;
        }

        /**
         * Receives the license status. INSECURE resets the app through the wallet manager and then
         * starts SecurityActivity with the given intent flags; any other status does nothing.
         */
        @Override
        public Object invoke(Object p1) {
            LicenseVerifier.LicenseStatus error = (LicenseVerifier.LicenseStatus) p1;
            if (error == LicenseVerifier.LicenseStatus.INSECURE) {
                walletManager.resetApp(context);
                Intent intent = new Intent(context, SecurityActivity.class);
                intent.addFlags(335577088);
                context.startActivity(intent);
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Callback on end of clean process
     */
    public final class ResultCallback extends Lambda implements Function1 {
        private final Context context;

        public ResultCallback(Context context) {
            super(1);
            this.context = context;
        }

        /**
         * A false result from the migrations resets the app through the wallet manager; true
         * leaves everything unchanged.
         */
        @Override
        public Object invoke(Object obj) {
            boolean p1 = (boolean) obj;
            if (!p1) {
                walletManager.resetApp(context);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Decides whether the running version still meets the server's minimum. Identical strings pass
     * at once. Otherwise any suffix from the first '-' is dropped, both versions are split on
     * dots, and the parts are compared as integers, where the first differing part decides.
     * Example: current 3.1.7 against minimum 3.2 gives [3,1,7] and [3,2,0]; since 1 < 2, the
     * version is obsolete and VersionActivity opens. Against 3.1.7-beta, the stripped parts are
     * all equal, so it counts as supported.
     */
    private static void compareVersion(String currentVersion,
                                       String minVersion,
                                       Context context) {
        boolean test = minVersion.equals(currentVersion);
        if (!test) {
            List<String> requiredVersion = CollectionsKt.toMutableList(StringsKt.split(
                    StringsKt.substringBefore(minVersion, "-", minVersion), new String[]{"."}, false, 0));
            List<String> actualVersion = CollectionsKt.toMutableList(StringsKt.split(
                    StringsKt.substringBefore(currentVersion, "-", currentVersion), new String[]{"."}, false, 0));

            // Pad the shorter version with zeros so both have the same number of parts
            while (requiredVersion.size() != actualVersion.size()) {
                if (requiredVersion.size() < actualVersion.size()) {
                    requiredVersion.add("0");
                }
                else actualVersion.add("0");
            }

            int index = 0;
            // Starting at true means a version whose parts all equal the minimum counts as
            // supported.
            boolean newVersion = true;

            for (String version : actualVersion) {
                // Despite their names, minv holds the running version's part and currv holds the
                // required one.
                int minv = Integer.parseInt(version);
                int currv = Integer.parseInt(requiredVersion.get(index));
                if (minv > currv) {
                    newVersion = true;
                    break;
                }

                if (minv < currv) {
                    newVersion = false;
                    break;
                }
                index++;
            }
            test = newVersion;
        }

        // Obsolete versions replace the task with VersionActivity; supported ones post a
        // DialogButton event on the default EventBus for its subscribers.
        if (!test) {
            Log.i("AppLifecycleObserver", "Obsolete version -- current: " + currentVersion + ", required: " + minVersion);
            Intent intent = new Intent(context, VersionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            Log.i("AppLifecycleObserver", "Supported version");
            DialogButton versionSupportedEvent = new DialogButton();
            EventBus.getDefault().post(versionSupportedEvent);
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Cleared on every move to the background, and the security manager is stopped, pairing
        // with the check started in onStart.
        AppLifecycleObserver.isForeground = false;
        securityManager.stop();
    }

    /**
     * Static, so it is shared by every observer instance and can be read without a reference to
     * one.
     */
    public static boolean isForeground = false;
}
