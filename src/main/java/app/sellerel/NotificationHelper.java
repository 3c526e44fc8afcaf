/*
 * Posts a notification on the "ESanteWallet" channel that opens MainActivity when tapped, then
 * refreshes the launcher badge with the number of this app's active notifications.
 * showNotification drives the flow in a fixed order: it ensures the channel exists through
 * createChannel, wraps MainActivity's intent in a one-shot immutable PendingIntent, has
 * buildNotification assemble the builder, posts the result, and finally calls updateBadgeCount.
 * buildNotification can also be called on its own: optional reject and accept PendingIntents add
 * action buttons, and an optional duration sets a timeout. The static INSTANCE is the shared entry
 * point, and the class keeps no mutable state.
 */
package app.sellerel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.RemoteInput;

import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.ciba.R;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationHelper {

    /**
     * Single shared instance; with no instance fields, every caller gets identical behaviour.
     */
    public static final NotificationHelper INSTANCE = new NotificationHelper();

    public final void showNotification(Context context, int notificationId, String title, String contentText) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(contentText, "contentText");
        // If the service is missing or is not a NotificationManager, the method returns quietly
        // below: nothing is posted and the badge is left unchanged.
        Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager = systemService instanceof NotificationManager
                ? (NotificationManager) systemService : null;
        if (notificationManager == null) {
            return;
        }
        // On API 26 and above a notification posted to a channel that does not exist is not shown,
        // so the channel is created first.
        createChannel(notificationManager);
        Intent mainIntent = MainActivity.createIntent(context);
        // NEW_TASK is needed because the context may not be an activity; CLEAR_TASK drops any
        // existing task so MainActivity starts on a fresh one.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Passing notificationId as the request code keeps the PendingIntents of different
        // notifications apart, so a new one does not replace an older one's intent.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, notificationId, mainIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Bundle bundle = new Bundle();
        bundle.putInt("NOTIFICATION_TYPE_KEY", 2);
        Intrinsics.checkNotNullExpressionValue(mainPendingIntent, "pendingIntent");
        // Null reject, accept and expiration arguments give a plain notification with no buttons
        // and no timeout; the extras carry NOTIFICATION_TYPE_KEY set to 2.
        notificationManager.notify(notificationId,
                buildNotification(context, mainPendingIntent, title, contentText, bundle, null, null, null).build());
        // The count is read after posting: with ids 1 and 2 showing, posting id 5 gives 3, while
        // reposting id 1 replaces it and the count stays at 2.
        updateBadgeCount(context, notificationManager.getActiveNotifications().length);
    }

    /**
     * Returns the configured builder without posting it; the caller calls build() and notify(), as
     * showNotification does.
     */
    public final Builder buildNotification(Context context, PendingIntent pendingIntent, String title, String contentText,
            Bundle extras, PendingIntent rejectPendingIntent, PendingIntent acceptPendingIntent, Long expirationTime) {
        // This channel id must match the one that createChannel registers, or on API 26 and above
        // the notification is not shown.
        Builder builder = new Builder(context, "ESanteWallet");
        builder.setContentTitle(title);
        builder.setContentText(contentText);
        BigTextStyle bigTextStyle = new BigTextStyle();
        // Expanded, the notification shows the whole contentText; collapsed, only the normal
        // content line.
        bigTextStyle.bigText(contentText);
        builder.setStyle(bigTextStyle);
        // Tapping the notification fires the content intent and dismisses it.
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_e);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // The default sound, vibration and lights together. The lights add FLAG_SHOW_LIGHTS on top
        // of any flags already set.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setPriority(Build.VERSION.SDK_INT >= 24 ? 4 : 2);
        builder.setContentIntent(pendingIntent);
        builder.setExtras(extras);
        Intrinsics.checkNotNullExpressionValue(builder, "Builder(context, CHANNEL\u2026       .setExtras(extras)");
        RemoteInput[] noRemoteInputs = null;
        if (rejectPendingIntent != null) {
            // The reject intent is also the delete intent, so swiping the notification away fires
            // the same PendingIntent as pressing the reject button.
            builder.setDeleteIntent(rejectPendingIntent);
            String label = context.getString(R.string.notification_reject);
            IconCompat icon = IconCompat.createWithResource(null, "", R.drawable.ic_reject);
            Bundle actionExtras = new Bundle();
            // The Action constructor caps the title length.
            CharSequence actionTitle = label;
            ArrayList<RemoteInput> dataOnlyInputs = new ArrayList<>();
            ArrayList<RemoteInput> textInputs = new ArrayList<>();
            RemoteInput[] dataOnlyInputArray = dataOnlyInputs.isEmpty() ? null : dataOnlyInputs.toArray(new RemoteInput[dataOnlyInputs.size()]);
            RemoteInput[] textInputArray = textInputs.isEmpty() ? null : textInputs.toArray(new RemoteInput[textInputs.size()]);
            Action action = new Action(icon, actionTitle, rejectPendingIntent);
            builder.addAction(action);
        }
        // When both intents are given, the reject button is added first and the accept button
        // second; unlike reject, accept sets no delete intent.
        if (acceptPendingIntent != null) {
            String label = context.getString(R.string.notification_accept);
            IconCompat icon = IconCompat.createWithResource(null, "", R.drawable.ic_accept);
            Bundle actionExtras = new Bundle();
            CharSequence actionTitle = label;
            ArrayList<RemoteInput> dataOnlyInputs = new ArrayList<>();
            ArrayList<RemoteInput> textInputs = new ArrayList<>();
            RemoteInput[] dataOnlyInputArray = dataOnlyInputs.isEmpty() ? null : dataOnlyInputs.toArray(new RemoteInput[dataOnlyInputs.size()]);
            RemoteInput[] textInputArray = !textInputs.isEmpty() ? textInputs.toArray(new RemoteInput[textInputs.size()]) : noRemoteInputs;
            Action action = new Action(icon, actionTitle, acceptPendingIntent);
            builder.addAction(action);
        }
        // The value is a duration in milliseconds after which the system cancels the notification;
        // channel-based systems (API 26 and above) apply it.
        if (expirationTime != null) {
            builder.setTimeoutAfter(expirationTime.longValue());
        }
        return builder;
    }

    /**
     * On API 26 and above the count goes out as a broadcast naming this app's launcher activity;
     * below that it goes to ShortcutBadger.applyCount.
     */
    public final void updateBadgeCount(Context context, int notificationCount) {
        if (Build.VERSION.SDK_INT >= 26) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Lists every launcher activity on the device; the loop below keeps the first one
            // whose package matches this app.
            List<ResolveInfo> resolveList = packageManager.queryIntentActivities(intent, 0);
            Intrinsics.checkNotNullExpressionValue(resolveList, "pm.queryIntentActivities(intent, 0)");
            Iterator<ResolveInfo> iterator = resolveList.iterator();
            String launcherClassName;
            // Find this app's launcher activity
            while (true) {
                if (!iterator.hasNext()) {
                    launcherClassName = null;
                    break;
                }
                ResolveInfo info = iterator.next();
                // Package names are compared ignoring case (the third argument is true).
                if (StringsKt.equals(info.activityInfo.applicationInfo.packageName, context.getPackageName(), true)) {
                    launcherClassName = info.activityInfo.name;
                    break;
                }
            }
            // With no matching launcher activity, nothing is sent, and there is no fallback to
            // ShortcutBadger on this path.
            if (launcherClassName == null) {
                return;
            }
            // The broadcast carries the count together with the package and launcher class, so the
            // receiver can tell which icon to badge.
            Intent launcherIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            launcherIntent.putExtra("badge_count", notificationCount);
            launcherIntent.putExtra("badge_count_package_name", context.getPackageName());
            launcherIntent.putExtra("badge_count_class_name", launcherClassName);
            context.sendBroadcast(launcherIntent);
            return;
        }
        ShortcutBadger.applyCount(context, notificationCount);
    }

    /**
     * Safe to call before every post: an existing channel is left untouched, so changing the name
     * or importance here does not affect a channel already created. Below API 26 nothing happens.
     */
    public final void createChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel("ESanteWallet") == null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel("ESanteWallet", "ESanteWallet", NotificationManager.IMPORTANCE_HIGH));
        }
    }

}
