package fr.obrilio.esante.wallet.ui.common.cgu;

import android.os.Bundle;

import app.ui.base.BaseActivity;
import f.a.a.a.m.activation.ActivationResponse;
import f.a.a.a.u.g.cgu.CguFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the terms of use again when the portal's copy changed since they were accepted (the home
 * screen compares the hashes). Back is refused until they are accepted; the acceptance closes it.
 */
public final class CguActivity extends BaseActivity {

    private CguFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CguFragment) getSupportFragmentManager().findFragmentByTag("CguFragment");
        if (fragment == null) {
            fragment = new CguFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "CguFragment").commitNow();
        }
    }

    /**
     * The fragment refuses back under this activity (CguFragment.allowsBack).
     */
    @Override
    public void onBackPressed() {
        if (fragment == null || fragment.allowsBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Posted by the accept button once the new hash is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptedCguEvent(ActivationResponse event) {
        finish();
    }
}
