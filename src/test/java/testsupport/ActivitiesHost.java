package testsupport;

import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.api.service.ServiceFactory;
import app.auth.model.ChallengeData;
import app.auth.model.RequestType;
import app.auth.model.UserDataStore;
import app.auth.session.ChallengeManager;
import app.device.fingerprint.FileUserInfoStore;
import app.device.fingerprint.FingerprintProvider;
import app.ui.activities.presenter.HomeFragment;
import app.ui.binding.PinFragmentBinding;
import app.ui.history.tabs.ActivitiesFragment;

import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;

import e.f.a.a.model.AuthResult;
import e.f.a.a.storage.SecurePrefs;

import f.a.a.a.t.e.c.containerkey.ContainerKeyRequest;

import fr.obrilio.esante.wallet.AppLifecycleObserver;
import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.Backend;

/**
 * Host side of the activities tests: a READY wallet (ChallengeHost) whose accepted sign-ins opened
 * sessions on the backend, and the app's home screen unlocked with the PIN on its activities tab.
 */
public final class ActivitiesHost {
    public final ChallengeHost wallet;
    public final Backend backend;
    public MainActivity activity;
    public HomeFragment home;
    private ActivityController<MainActivity> controller;

    public ActivitiesHost() throws Exception {
        wallet = new ChallengeHost();
        backend = wallet.backend;
        // what the app's startup provider does; the unlock schedules the expiry checks with it
        WorkManager.initialize(wallet.context, new Configuration.Builder().build());
    }

    public void stop() {
        // the activity and its fragments leave EventBus, where later tests post
        StartHost.close(controller);
        wallet.stop();
        AppLifecycleObserver.isForeground = false;
    }

    /** A service raises a sign-in and the wallet accepts it through the app's ChallengeManager: the backend opens a session. */
    public void signIn(String service) throws Exception {
        String phoneId = new FingerprintProvider().decrypt(wallet.context,
                (String) SecurePrefs.instance.get("FIREBASE_ID", wallet.context, null, true, "extra", String.class));
        ContainerKeyService keys = (ContainerKeyService) ServiceFactory.ContainerKeyServiceFactory.INSTANCE.create(wallet.context, null, null);
        String key = keys.getSecretKey(new ContainerKeyRequest(phoneId, ChallengeHost.PIN, ChallengeHost.NAT_ID,
                new FileUserInfoStore().readContent(wallet.context)), RequestType.CHALLENGE.keyUsage).execute().body().getContainerKey();
        String id = backend.raiseSignIn(ChallengeHost.NAT_ID, service, "Connexion", false);
        UserDataStore.currentChallenge = new ChallengeData("authentication", "substantial", id, "openid", service, "Connexion",
                INAuthenticationMode.DEFAULT, null, 128);
        AtomicReference<AuthResult> result = new AtomicReference<>();
        new ChallengeManager().verifyContainer(key, (authResult, e) -> {
            result.set(authResult);
            return kotlin.Unit.INSTANCE;
        });
        ChallengeHost.await(() -> result.get() != null);
        UserDataStore.currentChallenge = null;
        if (result.get() != AuthResult.CHALLENGE_SUCCESS) {
            throw new IllegalStateException("sign-in to " + service + ": " + result.get());
        }
    }

    /** Opens the app, types the PIN on its home screen and selects the activities tab. */
    public ActivitiesFragment openActivities() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("MainRootFragment")
                .getChildFragmentManager().findFragmentByTag("HomeFragment");
        ChallengeHost.await(() -> home.pinView != null && home.pinView.dialogBinding != null);
        PinFragmentBinding keys = home.pinView.dialogBinding;
        TextView[] pad = {keys.pinNumber0Tv, keys.pinNumber1Tv, keys.pinNumber2Tv, keys.pinNumber3Tv, keys.pinNumber4Tv,
                keys.pinNumber5Tv, keys.pinNumber6Tv, keys.pinNumber7Tv, keys.pinNumber8Tv, keys.pinNumber9Tv};
        for (char c : ChallengeHost.PIN.toCharArray()) {
            pad[c - '0'].performClick();
        }
        ChallengeHost.await(() -> home.homeAdapter != null);
        home.binding.tabLayout.getTabAt(2).select();
        ActivitiesFragment tabs = (ActivitiesFragment) home.homeAdapter.fragments.get(2);
        ChallengeHost.await(() -> tabs.isResumed() && tabs.getChildFragmentManager().findFragmentByTag("f0") != null);
        return tabs;
    }
}
