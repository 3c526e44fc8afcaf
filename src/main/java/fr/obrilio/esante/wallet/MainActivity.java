/*
 * Hosts the main screen in one fragment container, showing fragments by tag and remembering the
 * visible tag across recreation. It sends the user to ActivationActivity when the stored auth step
 * is not READY, or when wallet revoke or delete events arrive on EventBus. It keeps the title in
 * sync with the current NavigationFragment, and back presses go to that fragment first.
 */
package fr.obrilio.esante.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth.session.AppResetter;
import fr.obrilio.esante.wallet.ciba.R;
import f.a.a.a.m.dialog.ActivityDialog;
import f.a.a.a.m.dialog.DialogPosition;
import f.a.a.a.m.dialog.TitledDialog;
import app.sellerel.SelleRelHandler;
import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import f.a.a.wallet.prefs.PreferencesStore;
import fr.obrilio.esante.wallet.ui.activation.ActivationActivity;
import app.ui.base.BaseActivity;
import app.ui.base.NavigationFragment;
import app.health.wallet.client.ui.main.MainRootFragment;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.Subscribe;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * MainActivity.
 */
public final class MainActivity extends BaseActivity {
    /**
     * Last NavigationFragment shown by showFragment; its title is reapplied on resume, and it
     * handles back presses first.
     */
    public NavigationFragment currentFragment;
    public final Lazy<PreferencesStore> serviceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<PreferencesStore>() {
                @Override
                public PreferencesStore invoke() {
                    return ComponentCallbackExtKt.getKoin(MainActivity.this)
                            .get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), (Qualifier) null, null);
                }
            });


    /**
     * Saved in onSaveInstanceState and read back in onCreate, so the same fragment is shown again
     * after recreation.
     */
    public String currentTag = "NO_FRAGMENT";

    public MainActivity() {
        super(false, 1);
    }

    @Subscribe
    public final void onChangeTitleEvent(TitledDialog changeTitleEvent) {
        // EventBus delivers to every registered subscriber, so only events that name this activity
        // change its title.
        if (Objects.equals(changeTitleEvent.activity, this)) {
            this.setTitle(changeTitleEvent.title);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("CURRENT_TAG", currentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 31) {
            SplashScreen.installSplashScreen(this);
        }

        setTheme(R.style.NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Serializable tag;
        if (savedInstanceState == null) {
            tag = null;
        } else {
            tag = savedInstanceState.getSerializable("CURRENT_TAG");
        }

        // Without saved state, or when the saved value is not a String, the tag becomes null, and
        // null falls back to MainRootFragment below, as NO_FRAGMENT does.
        this.currentTag = tag instanceof String ? (String) tag : null;
        String mainFragmentTag = "MainRootFragment";


        boolean noFragment = "NO_FRAGMENT".equals(this.currentTag);
        String fragmentName = "MainRootFragment";
        if (!noFragment) {
            fragmentName = this.currentTag;
            if (fragmentName == null) {
                fragmentName = mainFragmentTag;
            }
        }

        this.showFragment(fragmentName);
        // The auth step is checked after the fragment is set up; when it is not READY, the
        // activity hands off to ActivationActivity and finishes.
        if (UserDataStore.getState(this) != AuthStep.READY) {
            Intent loginIntent = new Intent(this, ActivationActivity.class);
            this.startActivity(loginIntent);
            this.finish();
        }

    }

    @Subscribe
    public final void onWalletRevokeEvent(DialogPosition walletRevokeEvent) {
        Intent loginIntent = new Intent(this, ActivationActivity.class);
        this.startActivity(loginIntent);
        this.finish();
    }

    public final boolean showFragment(String fragmentName) {
        // Fragments that the fragment manager restores after recreation are found here by tag, so
        // they are shown again rather than added twice.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Hiding every fragment first leaves the requested fragment as the only visible one.
        for (Fragment f : fragments) {
            transaction.hide(f);
        }
        boolean currentIsNull = true;
        if (fragment == null) {
            // A fragment missing under any tag is created as a MainRootFragment and registered
            // under that tag.
            fragment = "MainRootFragment".equals(fragmentName) ? new MainRootFragment() : new MainRootFragment();
            transaction.add(R.id.main_container, fragment, fragmentName);
            transaction.commit();
        } else {
            transaction.show(fragment);
            transaction.commit();
            currentIsNull = false;
        }

        // Fragments that are not NavigationFragment leave currentFragment unchanged, so the title
        // and back handling keep using the previous one.
        if (fragment instanceof NavigationFragment) {
            this.currentFragment = (NavigationFragment) fragment;
        }

        NavigationFragment navigationFragment = this.currentFragment;
        String newTitle;
        if (navigationFragment != null) {
            newTitle = navigationFragment.getCurrentTitle();
            if (newTitle != null) {
                this.setTitle(newTitle);
            }
        }

        currentTag = fragmentName;
        // Returns true when a new fragment was added, and false when an existing one was shown
        // again.
        return currentIsNull;
    }

    @Override
    public void onResume() {
        // When SelleRelHandler reports that it handled the case, the activity finishes, but the
        // rest of onResume still runs.
        if (SelleRelHandler.handleSelleRel(this)) {
            this.finish();
        }

        super.onResume();
        NavigationFragment fragment = this.currentFragment;
        String title;
        if (fragment != null) {
            title = fragment.getCurrentTitle();
            if (title != null) {
                this.setTitle(title);
            }
        }

    }

    @Subscribe
    public final void onWalletDeletedEvent(ActivityDialog walletDeletedEvent) {
        // The cgu.hash preference is removed for every delivered event, before the activity check.
        this.serviceLazy.getValue().removePreference("cgu.hash");
        // Only the targeted activity resets the app and opens activation, but every MainActivity
        // that receives the event finishes.
        if (Objects.equals(walletDeletedEvent.activity, this)) {
            (new AppResetter()).resetApp(this);
            Intent loginIntent = new Intent(this, ActivationActivity.class);
            this.startActivity(loginIntent);
        }

        this.finish();
    }


    public static final Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public void onBackPressed() {
        NavigationFragment fragment = this.currentFragment;
        // When navigateBack returns false, the fragment had nothing to go back to, so the default
        // back handling runs.
        if (fragment != null && !fragment.navigateBack()) {
            super.onBackPressed();
        }

    }
}
