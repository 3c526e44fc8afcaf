package testsupport;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.auth.model.UserDataStore;
import app.auth.session.ChallengeManager;
import app.ui.activities.presenter.HomeFragment;
import app.ui.history.tabs.ActivitiesFragment;

import e.f.a.a.model.AuthResult;

import fr.obrilio.esante.wallet.AppLifecycleObserver;
import fr.obrilio.esante.wallet.MainActivity;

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
    public ActivityController<MainActivity> controller;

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
        String key = wallet.secretKey(ChallengeHost.PIN).body().getContainerKey();
        String id = backend.raiseSignIn(ChallengeHost.NAT_ID, service, "Connexion", false);
        AuthResult result = wallet.accept(id, service, key);
        UserDataStore.currentChallenge = null;
        if (result != AuthResult.CHALLENGE_SUCCESS) {
            throw new IllegalStateException("sign-in to " + service + ": " + result);
        }
    }

    /** Opens the app, types the PIN on its home screen and selects the activities tab. */
    public ActivitiesFragment openActivities() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("MainRootFragment")
                .getChildFragmentManager().findFragmentByTag("HomeFragment");
        ChallengeHost.await(() -> home.pinView != null && home.pinView.dialogBinding != null);
        ChallengeHost.typePin(home.pinView.dialogBinding, ChallengeHost.PIN);
        ChallengeHost.await(() -> home.homeAdapter != null);
        home.binding.tabLayout.getTabAt(2).select();
        ActivitiesFragment tabs = (ActivitiesFragment) home.homeAdapter.fragments.get(2);
        ChallengeHost.await(() -> tabs.isResumed() && tabs.getChildFragmentManager().findFragmentByTag("f0") != null);
        return tabs;
    }
}
