package fr.obrilio.esante.wallet.ui.main.home.settings.updatepassword;

import android.os.Bundle;

import app.ui.base.BaseActivity;

import ui.passwordupdate.UpdatePasswordFragment;

/**
 * Hosts the password change (ui.passwordupdate.UpdatePasswordFragment), which reads the
 * "container-key" extra of this activity's intent. The settings start it once the current
 * password has given the container key.
 */
public final class UpdatePasswordActivity extends BaseActivity {

    public UpdatePasswordActivity() {
        super(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UpdatePasswordFragment(), "UpdatePasswordFragment").commit();
        }
    }
}
