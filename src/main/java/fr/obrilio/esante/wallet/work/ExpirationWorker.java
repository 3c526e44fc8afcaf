package fr.obrilio.esante.wallet.work;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;

import androidx.core.app.NotificationCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.auth.model.CardExpiryStatus;
import app.auth.model.UserDataStore;
import e.f.a.a.storage.SecurePrefs;
import f.a.a.a.text.AnnotatedText;
import fr.obrilio.esante.wallet.ciba.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Once a day, tells the user when the professional card or its e-CPS certificate comes within a
 * month of its end date, or when the certificate has passed it. The dates are the ones stored at
 * activation: "ud.o" card end and "ud.g" a month before it, "ud.m" e-CPS end and "ud.n" a month
 * before it (0 when absent).
 */
public final class ExpirationWorker extends Worker {
    /** The unique work name, which AppResetter cancels on a wipe. */
    public static final String NAME = "ExpirationWorker";

    public ExpirationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /** Replaces the work already scheduled, so that each call checks the dates at once. */
    public static void schedule(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ExpirationWorker.class, 1, TimeUnit.DAYS).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(NAME, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        long now = System.currentTimeMillis();
        long ecpsEnd = UserDataStore.getExpirationEcpsTime(context);
        long ecpsWarning = storedTime(context, "ud.n");
        long cardEnd = storedTime(context, "ud.o");
        long cardWarning = storedTime(context, "ud.g");
        if (ecpsEnd != 0 && now >= ecpsEnd) {
            notify(context, CardExpiryStatus.ECPS_EXPIRED, context.getText(R.string.message_ecps_expired));
        } else if (ecpsWarning != 0 && now >= ecpsWarning) {
            notify(context, CardExpiryStatus.ECPS_ONE_MONTH_BEFORE, withDate(context, R.string.message_ecps_expiration, ecpsEnd));
        }
        if (cardWarning != 0 && now >= cardWarning && now < cardEnd) {
            notify(context, CardExpiryStatus.CARD_EXPIRE_ONE_MONTH_BEFORE, withDate(context, R.string.message_card_expiration, cardEnd));
        }
        return Result.success();
    }

    private static long storedTime(Context context, String key) {
        return (Long) SecurePrefs.getWithDefaults(SecurePrefs.instance, key, context, "ud.a", false, 0L, long.class, 8);
    }

    private static CharSequence withDate(Context context, int message, long time) {
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(new Date(time));
        return AnnotatedText.replaceAnnotations(new SpannableString(context.getText(message)),
                Collections.singletonMap("expirationDate", date)).toString();
    }

    /** One notification per status, on the app's channel; a later run replaces it. */
    private static void notify(Context context, CardExpiryStatus status, CharSequence text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel("ESanteWallet") == null) {
            manager.createNotificationChannel(
                    new NotificationChannel("ESanteWallet", "ESanteWallet", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ESanteWallet")
                .setSmallIcon(R.drawable.ic_e)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NAME, status.ordinal(), builder.build());
    }
}
