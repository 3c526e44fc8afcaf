/*
 * Handles incoming push messages and push-token renewals for the wallet. onMessageReceived
 * dispatches on the typeService data field. An authentication request opens a challenge screen in
 * the foreground, raises a status-bar notification in the background, or is stored as a pending
 * session when notifications are off; a cancellation rejects the pending challenge. Activation
 * messages, and messages with no typeService, move the enrollment step kept in UserDataStore
 * through the PAIRED, FINALIZED, REVOKED and RESTARTED transitions, and other components learn of
 * each outcome through EventBus events. notificationIdOf derives the notification ids and
 * PendingIntent request codes from the message's notificationId, so posting and cancelling agree
 * on the same int, and onNewToken reports a new token only when the user_infos file and a stored
 * token are both present.
 */
package fr.obrilio.esante.wallet.service.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode;

import e.f.a.a.model.AuthResult;
import app.device.fingerprint.FingerprintProvider;
import e.f.a.a.storage.SecurePrefs;

import f.a.a.a.m.activation.ActivationCallback;
import f.a.a.a.m.activation.ActivationPayload;
import f.a.a.a.m.activation.ActivationTimer;
import f.a.a.a.m.challenge.ChallengeResult;
import f.a.a.a.m.dialog.DialogPosition;
import app.sellerel.NotificationHelper;
import app.auth.session.AppResetter;
import app.auth.session.PushTokenManager;
import app.auth.model.AuthStep;
import app.auth.model.ChallengeData;
import app.auth.model.SelleRel;
import app.auth.model.UserDataStore;
import f.a.a.a.t.e.c.updatepush.UpdatePushTokenRequest;
import app.action.handler.ActionHandler;

import fr.obrilio.esante.wallet.AppLifecycleObserver;
import fr.obrilio.esante.wallet.MainActivity;
import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.receiver.RejectChallengeReceiver;
import fr.obrilio.esante.wallet.ui.challenge.ChallengeActivity;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import app.util.Texts;

/**
 * Receives push messages and handles base stuff.
 *
 * @see FirebaseMessagingService
 */
public final class ESanteFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Every branch reads its inputs from the data map, and AppLifecycleObserver.isForeground
     * decides whether the same message opens a screen directly or only raises a notification,
     * depending on when it arrives.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String receivedLog = "onMessageReceived " + remoteMessage.getData();

        String serviceType = remoteMessage.getData().get("typeService");
        // a message without a service type is handled like an activation message
        if (serviceType != null) {
            // Only authentication and authentication_canceled return inside the switch; activation
            // breaks out to the state handling below, and any other value is ignored.
            switch (serviceType) {
                case "authentication": {
                    // Challenges are ignored unless enrollment has reached READY, so a device that
                    // is still activating never shows one.
                    if (UserDataStore.getState(this) == AuthStep.READY) {
                        // notify the user
                        String modeValue = remoteMessage.getData().get("modeAuth");
                        // Locale.ROOT keeps the lowercasing independent of the device language,
                        // for example of the Turkish dotless i.
                        String normalizedMode = modeValue == null ? null : modeValue.toLowerCase(Locale.ROOT);
                        // Only a mode of ciba, in any letter case, yields CIBA; default, any other
                        // text or a missing modeAuth all yield DEFAULT, so CIBA gives CIBA and
                        // null gives DEFAULT.
                        INAuthenticationMode modeAuth = "default".equals(normalizedMode) || !"ciba".equals(normalizedMode)
                                ? INAuthenticationMode.DEFAULT : INAuthenticationMode.CIBA;
                        ChallengeData challengeData = new ChallengeData(
                                remoteMessage.getData().get("typeService"),
                                remoteMessage.getData().get("eIDASLevel"),
                                remoteMessage.getData().get("notificationId"),
                                remoteMessage.getData().get("scope"),
                                remoteMessage.getData().get("serviceName"),
                                remoteMessage.getData().get("serviceMessage"),
                                modeAuth,
                                null,
                                128
                        );

                        String formattedChallengeData = "typeService = " + challengeData.getServiceType() +
                                "\neIDASLevel = " + challengeData.getEidasLevel() +
                                "\nnotificationId = " + challengeData.getNotificationId() +
                                "\nserviceName = " + challengeData.getServiceName() +
                                "\nbindingMessage = " + challengeData.getBindingMessage() +
                                "\nmodeAuth = " + challengeData.getModeAuth();

                        // In the foreground the challenge opens at once, with a null notification
                        // id and stacked above MainActivity; nothing is notified or stored in that
                        // case.
                        if (AppLifecycleObserver.isForeground) {
                            Intent challengeIntent = ChallengeActivity.createIntent(this, null, challengeData);
                            Intent mainIntent = MainActivity.createIntent(this);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivities(new Intent[]{mainIntent, challengeIntent});
                            return;
                        }

                        // get the time to live in milliseconds
                        long ttl = TimeUnit.MILLISECONDS.convert(remoteMessage.getTtl(), TimeUnit.SECONDS);
                        // notify user if app is in background
                        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                            // The notification id, every PendingIntent request code and the cancel
                            // handling below all use the hash of the notificationId UUID, so one
                            // challenge always maps to one id.
                            NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
                            // notifications ids must be unique, generate unique id from notification id
                            int notificationId = notificationIdOf(remoteMessage.getData().get("notificationId"));
                            // Unlike the foreground path, challengeIntent carries the
                            // notificationId here, and FLAG_ACTIVITY_CLEAR_TASK on both intents
                            // replaces any existing task when the notification is tapped.
                            Intent challengeIntent = ChallengeActivity.createIntent(this, notificationId, challengeData);
                            challengeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Intent mainIntent = MainActivity.createIntent(this);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // The request code is notificationId, so challenges with different ids
                            // keep separate PendingIntents instead of overwriting each other's
                            // extras through FLAG_UPDATE_CURRENT.
                            PendingIntent pendingIntent = PendingIntent.getActivities(
                                    this,
                                    notificationId,
                                    new Intent[]{mainIntent, challengeIntent},
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            );

                            PendingIntent pendingIntentChallenge = PendingIntent.getActivities(
                                    this,
                                    notificationId,
                                    new Intent[]{mainIntent, challengeIntent},
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            );
                            Intent rejectIntent = new Intent(this, RejectChallengeReceiver.class);
                            rejectIntent.putExtra("notificationId", notificationId);
                            rejectIntent.putExtra("challengeData", challengeData);
                            // FLAG_ONE_SHOT lets the reject action fire only once, and the
                            // broadcast carries the notificationId and the challenge data in its
                            // extras.
                            PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(
                                    this,
                                    notificationId,
                                    rejectIntent,
                                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                            );
                            Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
                            NotificationManager notificationManager = systemService instanceof NotificationManager
                                    ? (NotificationManager) systemService : null;
                            // Without a NotificationManager the message is dropped: the challenge
                            // is neither shown nor stored for later.
                            if (notificationManager == null) {
                                return;
                            }
                            // The channel is created before the notification is built and posted,
                            // because Android 8 and later do not show notifications for a channel
                            // that does not exist.
                            notificationHelper.createChannel(notificationManager);
                            Bundle extras = new Bundle();
                            // NOTIFICATION_TYPE_KEY 1 tags this as a challenge notification; the
                            // loop below finds earlier ones by this marker and treats untagged
                            // notifications as 0.
                            extras.putInt("NOTIFICATION_TYPE_KEY", 1);
                            String notificationContent;
                            // With no service name the body falls back to the binding message and
                            // then to an empty string; otherwise the service name is formatted
                            // into notification_content.
                            if (challengeData.getServiceName() == null || challengeData.getServiceName().equals("")) {
                                notificationContent = challengeData.getBindingMessage();
                                if (notificationContent == null) {
                                    notificationContent = "";
                                }
                            } else {
                                notificationContent = getString(R.string.notification_content, challengeData.getServiceName());
                            }
                            NotificationCompat.Builder builder = notificationHelper.buildNotification(
                                    this,
                                    pendingIntent,
                                    challengeData.getServiceName(),
                                    notificationContent,
                                    extras,
                                    rejectPendingIntent,
                                    pendingIntentChallenge,
                                    ttl
                            );
                            // Every active challenge notification, including an earlier one with
                            // this same id, is cancelled before posting, so only the newest
                            // challenge is left in the status bar.
                            ArrayList<StatusBarNotification> challengeNotifications = new ArrayList<>();
                            for (StatusBarNotification activeNotification : notificationManager.getActiveNotifications()) {
                                if (activeNotification.getNotification().extras.getInt("NOTIFICATION_TYPE_KEY", 0) == 1) {
                                    challengeNotifications.add(activeNotification);
                                }
                            }
                            for (StatusBarNotification activeNotification : challengeNotifications) {
                                notificationManager.cancel(activeNotification.getId());
                            }

                            notificationManager.notify(
                                    notificationId,
                                    builder.build()
                            );

                            // The badge takes the number of notifications the manager reports as
                            // active after the cancel and notify calls, and that number includes
                            // non-challenge notifications too.
                            notificationHelper.updateBadgeCount(this, notificationManager.getActiveNotifications().length);
                            return;
                        }
                        /*
                         * Store the missed challenge for later when the app is opened.
                         */
                        SelleRel selleRel = new SelleRel(challengeData, System.currentTimeMillis() + ttl);
                        // With notifications disabled, the challenge is saved as a SelleRel
                        // expiring at now plus ttl, so a 300-second TTL received at time T expires
                        // at T + 300000 ms; the same object is also kept in
                        // UserDataStore.cachedSession.
                        SecurePrefs.putWithDefaults(SecurePrefs.instance, "ud.f", selleRel, this, "ud.a", false, 16);
                        UserDataStore.cachedSession = selleRel;
                    }
                    // Reached after storing, or straight away when the state is not READY.
                    return;
                }
                case "authentication_canceled": {
                    // Subscribers receive REJECT_SUCCESS only on a READY device, but in the
                    // background the notification is removed whatever the state.
                    if (UserDataStore.getState(this) == AuthStep.READY) {
                        EventBus.getDefault().post(new ChallengeResult(AuthResult.REJECT_SUCCESS, ""));
                    }

                    if (!AppLifecycleObserver.isForeground) {
                        // The id goes through notificationIdOf exactly as when posting, so the
                        // same notificationId string cancels the matching notification.
                        NotificationManagerCompat.from(this)
                                .cancel(notificationIdOf(remoteMessage.getData().get("notificationId")));
                    }
                    return;
                }
                case "activation":
                    break;
                default:
                    return;
            }
        }

        // Activation messages carry the new enrollment state as text, and a missing state ends
        // handling.
        String stateValue = remoteMessage.getData().get("state");
        if (stateValue == null) {
            return;
        }

        ActivationState stateEnum;
        // The comparison is exact and case-sensitive; any unknown value maps to null and ends
        // handling below.
        if (stateValue.equals("PAIRED")) {
            stateEnum = ActivationState.PAIRED;
        } else if (stateValue.equals("FINALIZED")) {
            stateEnum = ActivationState.FINALIZED;
        } else if (stateValue.equals("REVOKED")) {
            stateEnum = ActivationState.REVOKED;
        } else if (stateValue.equals("RESTARTED")) {
            stateEnum = ActivationState.RESTARTED;
        } else {
            stateEnum = null;
        }

        // The current step gates every transition below, so duplicate or out-of-order messages
        // leave the state unchanged; for example, a second PAIRED after the move to
        // WAITING_PASSWORD_CREATION is ignored.
        AuthStep step = UserDataStore.getState(this);

        if (stateEnum == null) {
            return;
        }
        switch (stateEnum) {
            case PAIRED:
                // PAIRED moves WAITING_CODE_ASSOCIATION to WAITING_PASSWORD_CREATION, and the step
                // is stored before ActivationTimer is posted, so a subscriber that reads it on
                // delivery sees the new value.
                if (step == AuthStep.WAITING_CODE_ASSOCIATION) {
                    UserDataStore.setState(this, AuthStep.WAITING_PASSWORD_CREATION);
                    EventBus.getDefault().post(new ActivationTimer());

                    // Each transition raises a notification only in the background, with the
                    // synchronization strings in every case except REVOKED, which uses the revoke
                    // strings.
                    if (!AppLifecycleObserver.isForeground) {
                        // show notification
                        NotificationHelper.INSTANCE.showNotification(
                                this,
                                notificationIdOf(remoteMessage.getData().get("notificationId")),
                                getString(R.string.ecps_notification_synchronization_title),
                                getString(R.string.ecps_notification_synchronization_content)
                        );
                    }
                }
                break;

            case FINALIZED:
                // FINALIZED marks the device READY only if the user_infos file exists, and it
                // clears the in-memory UserDataStore.userInfo before ActivationCallback is posted.
                if (step != AuthStep.READY && new File(getFilesDir(), "user_infos").exists()) {
                    UserDataStore.setState(this, AuthStep.READY);
                    UserDataStore.userInfo = null;
                    EventBus.getDefault().post(new ActivationCallback());

                    if (!AppLifecycleObserver.isForeground) {
                        // show notification
                        NotificationHelper.INSTANCE.showNotification(
                                this,
                                notificationIdOf(remoteMessage.getData().get("notificationId")),
                                getString(R.string.ecps_notification_synchronization_title),
                                getString(R.string.ecps_notification_synchronization_content)
                        );
                    }
                }
                break;
            case REVOKED:
                // REVOKED applies only to a READY device: AppResetter resets the local data, then
                // DialogPosition is posted.
                if (step == AuthStep.READY) {
                    new AppResetter().resetApp(this);
                    EventBus.getDefault().post(new DialogPosition());

                    if (!AppLifecycleObserver.isForeground) {
                        // show notification
                        NotificationHelper.INSTANCE.showNotification(
                                this,
                                notificationIdOf(remoteMessage.getData().get("notificationId")),
                                getString(R.string.ecps_notification_unity_revoke_title),
                                getString(R.string.ecps_notification_unity_revoke_content)
                        );
                    }
                }
                break;
            case RESTARTED:
                // RESTARTED resets an activation still in progress, meaning any step other than
                // READY, and posts ActivationPayload; a READY device ignores it.
                if (step != AuthStep.READY) {
                    new AppResetter().resetApp(this);
                    EventBus.getDefault().post(new ActivationPayload());

                    if (!AppLifecycleObserver.isForeground) {
                        // show notification
                        NotificationHelper.INSTANCE.showNotification(
                                this,
                                notificationIdOf(remoteMessage.getData().get("notificationId")),
                                getString(R.string.ecps_notification_synchronization_title),
                                getString(R.string.ecps_notification_synchronization_content)
                        );
                    }
                }
                break;
        }
    }

    /**
     * A new token is forwarded only when the user_infos file exists and PushTokenManager returns a
     * stored token value; otherwise nothing is saved or sent.
     */
    @Override
    public void onNewToken(String pushToken) {
        String tokenLog = "token: " + pushToken;
        PushTokenManager pushTokenManager = new PushTokenManager(null, 1);

        String springTokenHash = pushTokenManager.loadToken(this);

        if (new File(getFilesDir(), "user_infos").exists() && springTokenHash != null) {
            // The new token is saved as pending before the update request is sent, and an
            // ActionHandler built with the same manager and token is passed along with that
            // request.
            pushTokenManager.savePendingToken(this, pushToken);
            FingerprintProvider fingerprintProvider = new FingerprintProvider();
            // if the file doesn't exist, we will have an exception
            String userInfo = null;
            try {
                // userInfo is the SHA-256 of the user_infos text; if reading or hashing throws, it
                // stays null and the request is still sent with that null value.
                userInfo = Texts.sha256(FilesKt.readText(new File(getFilesDir(), "user_infos"), Charsets.UTF_8));
            } catch (Exception ignored) {
            }
            String natId = UserDataStore.getNatId(this);
            // The FIREBASE_ID entry from SecurePrefs is decrypted through FingerprintProvider
            // before it goes into the request.
            String firebaseId = fingerprintProvider.decrypt(
                    this,
                    (String) SecurePrefs.getWithDefaults(SecurePrefs.instance, "FIREBASE_ID", this, null, false, "extra", String.class, 12)
            );
            pushTokenManager.updatePushToken(
                    new UpdatePushTokenRequest(
                            userInfo,
                            natId,
                            pushToken,
                            springTokenHash,
                            firebaseId
                    ),
                    this,
                    new ActionHandler(pushTokenManager, this, pushToken)
            );
        }
    }

    /**
     * Each constant's stateValue equals its name, yet onMessageReceived parses the state text with
     * its own string comparisons and does not use this field.
     */
    public enum ActivationState {
        PAIRED("PAIRED"),
        FINALIZED("FINALIZED"),
        REVOKED("REVOKED"),
        RESTARTED("RESTARTED");

        /**
         * Companion is an empty holder with a private constructor and no members.
         */
        public static final Companion Companion = new Companion();
        public final String stateValue;

        ActivationState(String stateValue) {
            this.stateValue = stateValue;
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }

    /** A request's notification id: the hash of its UUID, or of the text itself when it is missing or not a UUID. */
    static int notificationIdOf(String id) {
        try {
            // A valid UUID string gives UUID.hashCode, which folds the 128 bits to 32, so two
            // different ids can still share one int.
            return UUID.fromString(id).hashCode();
        } catch (IllegalArgumentException | NullPointerException e) {
            // A null id throws NullPointerException and hashes as the text null, while a non-UUID
            // such as abc hashes as its own string, giving 96354.
            return String.valueOf(id).hashCode();
        }
    }
}
