package fr.obrilio.esante.wallet.ui.common.cgu;

import android.os.Bundle;

import f.a.a.a.m.activation.ActivationResponse;
import f.a.a.a.u.g.cgu.CguFragment;
import app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the terms again outside the activation, when the served document changed since they were
 * accepted. Accepting closes it.
 */
public final class CguActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CguFragment(), "CguFragment")
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCguAccepted(ActivationResponse event) {
        finish();
    }
}
