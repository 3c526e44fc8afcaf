package fr.obrilio.esante.wallet.ui.version;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Shown when the backend requires a newer version than this one: its button opens the app's page
 * in the store, where it can be updated.
 */
public final class VersionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        findViewById(R.id.version_button).setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException ignored) {
                // No app on this device handles the market scheme.
            }
        });
    }
}
