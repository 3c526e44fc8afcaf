package fr.obrilio.esante.wallet.ui.main.home.settings.updatepassword;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.base.BaseActivity;

/**
 * Hosts the password change (ui.passwordupdate.UpdatePasswordFragment), which reads the
 * "container-key" extra of this activity's intent. The settings start it once the current
 * password has given the container key.
 */
public final class UpdatePasswordActivity extends BaseActivity {

    /**
     * Named rather than imported, so that the settings that start this activity build without the
     * password screens (PinPasswordFragment) the fragment stands on.
     */
    private static final String FRAGMENT_CLASS = "ui.passwordupdate.UpdatePasswordFragment";

    public UpdatePasswordActivity() {
        super(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), FRAGMENT_CLASS);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "UpdatePasswordFragment").commit();
        }
    }
}
