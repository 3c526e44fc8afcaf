/*
 * Callback that BootReceiver hands to LicenseVerifier.checkLicense. It keeps the receiver's
 * Context so it can pass that Context to AppResetter when a status is delivered.
 */
package fr.obrilio.esante.wallet.receiver;

import android.content.Context;

import app.auth.session.AppResetter;
import app.auth.session.LicenseVerifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Resets the app when the check reports an insecure state.
 */
public final class StatusListener extends Lambda<Unit> implements Function1<LicenseVerifier.LicenseStatus, Unit> {
    /**
     * Held until invoke runs, because resetApp needs it. It is null if the receiver itself got a
     * null context.
     */
    public final Context context;

    public StatusListener(final Context context) {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument,
        // matching Function1.
        super(1);
        this.context = context;
    }

    @Override
    public Unit invoke(final LicenseVerifier.LicenseStatus status) {
        // Only INSECURE triggers a reset; any other status, or null, leaves the app untouched.
        if (status == LicenseVerifier.LicenseStatus.INSECURE) {
            new AppResetter().resetApp(this.context);
        }
        // Returns the Unit singleton, as a Kotlin Function1 returning Unit must.
        return Unit.INSTANCE;
    }
}
