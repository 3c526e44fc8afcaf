package fr.obrilio.esante.wallet.ui.security;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Shown when the licence check finds the device or the install not secure, after the wallet was
 * wiped: the app can go no further, so its one button closes it.
 */
public final class SecurityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        findViewById(R.id.security_button).setOnClickListener(v -> finishAffinity());
    }
}
