/*
 * Hosts the activation flow in one fragment container. On creation it sends the user to
 * MainActivity when the stored auth step is READY; otherwise it restores the fragment tag saved in
 * onSaveInstanceState, falling back to the activation root fragment. showFragment hides every
 * attached fragment, adds or re-shows the requested one, and records it in currentFragment and
 * currentTag, which onSaveInstanceState, onResume and onBackPressed later read. onNewIntent copies
 * an incoming link into the activity's own intent only when the stored auth step allows it.
 */
package fr.obrilio.esante.wallet.ui.activation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.auth.model.AuthStep;
import app.auth.model.UserDataStore;
import f.a.a.a.m.dialog.TitledDialog;
import app.activation.ActivationRootFragment;
import app.ui.base.BaseActivity;
import app.ui.base.NavigationFragment;
import animation.ActivationUrlParser;

import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.regex.Pattern;

public final class ActivationActivity extends BaseActivity {
    private static final String NO_FRAGMENT;

    private static final String CURRENT_TAG_KEY;

    private static final String ACTIVATION_ROOT_FRAGMENT_TAG;

    // E-mail activation link; the first group is the token
    private static final String ACTIVATION_LINK_PATTERN = "https://app.example/mail\\?token=([A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*)";

    public ActivationActivity() {
        super(false);
    }

    public NavigationFragment currentFragment;

    /**
     * Starts as NO_FRAGMENT, which onCreate treats like null and maps to the root fragment tag.
     */
    public String currentTag = NO_FRAGMENT;


    /**
     * Applies the title only when the event names this activity instance, so title events aimed at
     * other activities are ignored.
     */
    @Subscribe
    public final void onChangeTitleEvent(TitledDialog changeTitleEvent) {
        if (Intrinsics.areEqual(changeTitleEvent.activity, this)) {
            setTitle(changeTitleEvent.title);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the user is already READY, activation is skipped and this activity finishes without
        // ever setting its layout or showing a fragment.
        if (UserDataStore.getState(ActivationActivity.this) == AuthStep.READY) {
            Toast.makeText(this, getString(R.string.wallet_activation_already_done), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_activation);
            // The saved value is used only when it is a String; a null bundle or another type
            // gives null, and the next line maps both null and NO_FRAGMENT to the root tag.
            currentTag = bundle == null ? null : bundle.getSerializable(CURRENT_TAG_KEY) instanceof String ? (String) bundle.getSerializable(CURRENT_TAG_KEY) : null;
            showFragment(Intrinsics.areEqual(NO_FRAGMENT, currentTag) ? ACTIVATION_ROOT_FRAGMENT_TAG : currentTag == null ? ACTIVATION_ROOT_FRAGMENT_TAG : currentTag);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // A link passes at once when the step is OTP_VALIDATION and the parser finds an
                // activation id in it; in every other case it is kept only in the EMPTY step, and
                // only when it fully matches the activation pattern.
                if (UserDataStore.getState(ActivationActivity.this) != AuthStep.OTP_VALIDATION || ActivationUrlParser.extractActivationId(data.toString()) == null) {
                    if (UserDataStore.getState(ActivationActivity.this) != AuthStep.EMPTY) {
                        return;
                    }
                    // Only keep links that carry an activation token
                    String link = data.toString();
                    String token = null;
                    if (link != null && Pattern.compile(ACTIVATION_LINK_PATTERN).matcher(link).matches()) {
                        token = Pattern.compile(ACTIVATION_LINK_PATTERN).matcher(link).replaceAll("$1");
                    }
                    if (token == null) {
                        return;
                    }
                }
                // Writing into getIntent() replaces the data of the launching intent, so later
                // reads of getIntent() see this link.
                getIntent().setData(data);
            }
        }
    }

    /**
     * Returns true only when no fragment with this tag existed yet and a new one was added;
     * re-showing an existing fragment returns false.
     */
    public final boolean showFragment(String fragTag) {
        Fragment frag = getSupportFragmentManager().findFragmentByTag(fragTag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean firstShow = false;

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Hiding every attached fragment first means only the requested one stays visible after
        // the commit.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }

        if (frag == null) {
            // Any tag that is not found gets a new ActivationRootFragment, added under that same
            // tag so the next lookup finds it.
            frag = Intrinsics.areEqual(fragTag, ACTIVATION_ROOT_FRAGMENT_TAG) ? new ActivationRootFragment() : new ActivationRootFragment();
            transaction.add(R.id.activation_container, frag, fragTag);
            transaction.commit();
            firstShow = true;
        } else {
            transaction.show(frag);
            transaction.commit();
        }

        if (frag instanceof NavigationFragment) {
            currentFragment = (NavigationFragment) frag;
        }
        // If the shown fragment is not a NavigationFragment, currentFragment keeps its earlier
        // value, and the title below comes from that earlier fragment.
        NavigationFragment fragment = currentFragment;
        String currentTitle = fragment == null ? null : fragment.getCurrentTitle();
        if (currentTitle != null) {
            setTitle(currentTitle);
        }
        currentTag = fragTag;
        return firstShow;

    }

    @Override
    public void onResume() {
        // Re-applies the current fragment's title, because the activity title can change while the
        // activity is in the background.
        super.onResume();
        NavigationFragment fragment = currentFragment;
        String currentTitle = fragment == null ? null : fragment.getCurrentTitle();
        if (currentTitle != null) {
            setTitle(currentTitle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can show the same fragment again after the activity is recreated.
        outState.putSerializable(CURRENT_TAG_KEY, currentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        NavigationFragment fragment = currentFragment;
        // Default back handling runs only when a current fragment exists and its navigateBack
        // returns false; with no current fragment the press does nothing.
        if (fragment != null && !fragment.navigateBack()) {
            super.onBackPressed();
        }
    }

    static {
        NO_FRAGMENT = "NO_FRAGMENT";
        CURRENT_TAG_KEY = "CURRENT_TAG";
        ACTIVATION_ROOT_FRAGMENT_TAG = "ActivationRootFragment";
    }
}
