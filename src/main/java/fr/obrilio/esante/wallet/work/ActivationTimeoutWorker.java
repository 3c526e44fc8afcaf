package fr.obrilio.esante.wallet.work;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import e.f.a.a.storage.SecurePrefs;
import f.a.a.a.m.activation.ActivationEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Ends an activation step left too long: it runs once the step's deadline ("activationTimeout",
 * epoch milliseconds in the default prefs) has passed and posts ActivationEvent, on which the
 * activation screen shows its timeout dialog. One unique work of this name at a time; the
 * activation screen cancels it when the step ends.
 */
public final class ActivationTimeoutWorker extends Worker {
    public static final String NAME = "ActivationTimeoutWorker";

    public ActivationTimeoutWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /** True once a stored deadline has passed; false while none is stored. */
    public static boolean hasTimeoutExceeded(Context context) {
        Object deadline = SecurePrefs.getWithDefaults(SecurePrefs.instance, "activationTimeout", context, null, true, 0L, long.class, 4);
        long time = deadline == null ? 0L : ((Number) deadline).longValue();
        return time != 0L && new Date().getTime() > time;
    }

    /** Runs the check when the deadline just stored (delayMillis from now) has passed. */
    public static void schedule(Context context, long delayMillis) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ActivationTimeoutWorker.class)
                .setInitialDelay(delayMillis + 1000L, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public Result doWork() {
        if (hasTimeoutExceeded(getApplicationContext())) {
            EventBus.getDefault().post(new ActivationEvent());
        }
        return Result.success();
    }
}
