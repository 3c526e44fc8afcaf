/*
 * Rejects a pending challenge straight from a notification action. onReceive calls goAsync so the
 * broadcast stays alive, cancels the notification, and on versions before O resets the launcher
 * badge. It then checks the license through securityManager's callback. An insecure result resets
 * the app and ends the broadcast. Otherwise the challenge carried by the intent is stored in
 * UserDataStore, and a RejectChallengeTask runs on a new thread with this receiver, the
 * challenge's notification id and the CLEAR_DATA flag.
 */
package fr.obrilio.esante.wallet.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.auth.challenge.ChallengeHandler
import app.auth.model.ChallengeData
import app.auth.model.UserDataStore
import app.auth.session.AppResetter
import app.auth.session.LicenseVerifier
import app.device.fingerprint.FingerprintProvider
import f.a.a.a.receiver.RejectChallengeTask
import auth.api.Starter
import auth.api.Initializer
import me.leolin.shortcutbadger.ShortcutBadger
import e.f.a.a.callback.AuthCallback
import e.f.a.storage.ValueTransformer

/**
 * Manage the reject action of the challenge without opening the application.
 */
class RejectChallengeReceiver : BroadcastReceiver() {

    @JvmField var challengeManager: AuthCallback = ChallengeHandler()

    private val securityManager: Starter = LicenseVerifier()
    @JvmField val fingerPrintManager: ValueTransformer = FingerprintProvider()
    private val walletManager: Initializer = AppResetter()

    /**
     * Holds the goAsync handle. This code finishes it itself only on the insecure path and when no
     * challenge is stored. On the task path it stays open after onReceive returns, and the
     * receiver that owns it goes to the task.
     */
    @JvmField var pendingResult: PendingResult? = null

    override fun onReceive(context: Context, intent: Intent?) {
        pendingResult = goAsync()

        // A missing extra gives -1, which is still passed to cancel; the value is null only when
        // the intent is null.
        val notificationId = intent?.getIntExtra("notificationId", -1)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationId?.let {
            notificationManager.cancel(it)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The badge is set to the number of notifications still active, read after the cancel
            // above.
            ShortcutBadger.applyCount(context, notificationManager.activeNotifications.size)
        }

        securityManager.checkLicense(context) { licenseStatus ->
            if (LicenseVerifier.LicenseStatus.INSECURE == licenseStatus) {
                walletManager.resetApp(context)
                pendingResult?.finish()
            } else {
                // A missing or non-ChallengeData extra leaves any challenge already stored in
                // UserDataStore in place, and that one is rejected instead.
                val challengeData = intent?.getSerializableExtra("challengeData") as? ChallengeData
                if (challengeData != null) {
                    UserDataStore.currentChallenge = challengeData
                }
                if (intent != null) {
                    intent.removeExtra("challengeData")
                }

                // When no challenge is stored, no rejection is started and the broadcast ends here.
                UserDataStore.currentChallenge?.let {
                    Thread(
                        RejectChallengeTask(
                            context,
                            this@RejectChallengeReceiver,
                            it.getNotificationId(),
                            intent?.getBooleanExtra("CLEAR_DATA", false) ?: false,
                        ),
                    ).start()
                } ?: pendingResult?.finish()
            }
        }
    }

    companion object {
        const val defaultId = 0
    }
}
