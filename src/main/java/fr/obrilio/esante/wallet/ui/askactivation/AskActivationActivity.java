package fr.obrilio.esante.wallet.ui.askactivation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.activation.AskActivationRootFragment;
import app.ui.base.BaseActivity;
import app.ui.base.NavigationFragment;

import fr.obrilio.esante.wallet.ciba.R;

import java.io.Serializable;
import java.util.List;

/**
 * Hosts the activation fragments and remembers which one is showing, so the same one comes back
 * after the activity is recreated.
 */
public final class AskActivationActivity extends BaseActivity {

    public NavigationFragment currentFragment;
    public String currentTag = "NO_FRAGMENT";

    public AskActivationActivity() {
        super(false, 1);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so this slide replaces the default closing transition.
        overridePendingTransition(R.anim.enter_slide_horizontal_out, R.anim.exit_slide_horizontal_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_activation);

        // Fallback to "AskActivationFragment" happens when there is no saved state, when the saved
        // value is not a String, or when it is the "NO_FRAGMENT" marker.
        Serializable savedTag = savedInstanceState == null ? null : savedInstanceState.getSerializable("CURRENT_TAG");
        currentTag = savedTag instanceof String ? (String) savedTag : null;
        String tagToLoad = ("NO_FRAGMENT".equals(currentTag)) ? "AskActivationFragment" :
                (currentTag == null ? "AskActivationFragment" : currentTag);
        showFragment(tagToLoad);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the dispatcher only when the fragment does not consume it. With no
        // current fragment, the press is ignored.
        if (currentFragment != null && !currentFragment.navigateBack()) {
            //if current fragment consumed the back press, let it do it,
            // if not fall back to the default back handling
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens.
        overridePendingTransition(R.anim.enter_slide_horizontal_in, R.anim.exit_slide_horizontal_in);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentFragment != null) {
            String title = currentFragment.getCurrentTitle();
            if (title != null) {
                // Re-apply the current fragment's title
                setTitle(title);
            }
        }
    }

    /**
     * Shows the given fragment.
     *
     * @param fragmentTag Tag of the fragment to show.
     * @return True if new fragment created (instance not found), false if found
     */
    public final boolean showFragment(String fragmentTag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        boolean isNew = true;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Every existing fragment is hidden first, so only the target is visible once the
        // transaction commits.
        for (Fragment currentFragment : fragmentList) {
            transaction.hide(currentFragment);
        }

        // Any tag not yet present creates an AskActivationRootFragment, whatever the tag says. It is
        // added under that tag, so a later call with the same tag reuses it.
        if (fragment == null) {
            fragment = new AskActivationRootFragment();
            transaction.add(R.id.ask_activation_container, fragment, fragmentTag);
            transaction.commit();
        } else {
            isNew = false;
            transaction.show(fragment);
            transaction.commit();
        }

        // The current fragment changes only for NavigationFragment instances; otherwise the
        // previous one stays current.
        if (fragment instanceof NavigationFragment) {
            currentFragment = (NavigationFragment) fragment;
        }

        if (currentFragment != null) {
            String title = currentFragment.getCurrentTitle();
            if (title != null) {
                setTitle(title);
            }
        }
        currentTag = fragmentTag;


        return isNew;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The saved tag, possibly null, lets onCreate restore the same fragment.
        outState.putSerializable("CURRENT_TAG", currentTag);
        super.onSaveInstanceState(outState);
    }

}
