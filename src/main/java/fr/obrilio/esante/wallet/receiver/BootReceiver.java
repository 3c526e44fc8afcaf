/*
 * Runs the LicenseVerifier check once the device finishes booting. It passes a StatusListener,
 * which resets the app if the reported status is INSECURE.
 */
package fr.obrilio.esante.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.auth.session.LicenseVerifier;

import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intrinsics.areEqual compares without throwing on null, so a null intent or action fails
        // the test and nothing runs.
        if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            new LicenseVerifier().checkLicense(context, new StatusListener(context));
        }
    }
}
