/*
 * Schedules ExpirationWorker whenever the system clock is set or the device finishes booting.
 */
package fr.obrilio.esante.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.obrilio.esante.wallet.work.ExpirationWorker;

import kotlin.jvm.internal.Intrinsics;

public final class ExpirationReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Both action checks are null-safe, so a null intent or any other action does nothing.
        if ((Intrinsics.areEqual(intent == null ? null : intent.getAction(), "android.intent.action.TIME_SET")) || (Intrinsics.areEqual(intent == null ? null : intent.getAction(), "android.intent.action.BOOT_COMPLETED"))) {
            // schedule needs a Context, so a null context skips scheduling without any error.
            if (context != null) {
                ExpirationWorker.schedule(context);
            }
        }
    }
}
