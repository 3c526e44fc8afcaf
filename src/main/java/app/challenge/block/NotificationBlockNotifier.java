/*
 * Decides whether notifications are effectively off and, if they are, writes two flags through
 * UserDataStore and posts a ChallengeDetails event on the default EventBus. On API 26 and above,
 * notifications count as on only when the app-wide switch is on and the channel looked up by id is
 * not at IMPORTANCE_NONE. If that channel does not exist, the app-wide result stands.
 */
package app.challenge.block;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.auth.model.UserDataStore;
import f.a.a.a.m.challenge.ChallengeDetails;

import org.greenrobot.eventbus.EventBus;

public final class NotificationBlockNotifier implements BlockNotifier {
    public Context context;

    @Override
    public void showNotification() {
        boolean notificationEnabled;
        Context context = this.context;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (notificationEnabled) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26) {
                // A channel muted by the user counts as disabled notifications
                NotificationChannel notificationChannel = null;
                if (sdkInt >= 26) {
                    notificationChannel = notificationManagerCompat.getNotificationChannel("ESanteWallet");
                }
                if (notificationChannel != null) {
                    // IMPORTANCE_NONE means the user blocked the channel.
                    if (notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE)
                        notificationEnabled = true;
                    else
                        notificationEnabled = false;
                }
            }
        }
        // For example, notifications enabled app-wide but the channel set to IMPORTANCE_NONE gives
        // false here, so the flags are written and the event is posted. With both on, nothing
        // happens.
        if (!notificationEnabled) {
            UserDataStore userDataStore = UserDataStore.instance;
            UserDataStore.setBooleanFlag(this.context, true, true);
            UserDataStore.setBooleanFlag(this.context, false, false);
            EventBus.getDefault().post(new ChallengeDetails());
        }
    }

    public NotificationBlockNotifier(Context context) {

        this.context = context;
    }


}
