package app.sellerel

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.auth.model.SelleRel
import app.auth.model.UserDataStore
import fr.obrilio.esante.wallet.MainActivity
import fr.obrilio.esante.wallet.ui.challenge.ChallengeActivity
import e.f.a.a.storage.SecurePrefs

/**
 * Missed challenge handler object.
 * Reopens a missed challenge, either through its active notification or from the stored challenge.
 */
object SelleRelHandler {
    /**
     * Returns true when a missed challenge was reopened.
     */
    @JvmStatic
    fun handleSelleRel(context: Context): Boolean {
        // 1. Try to trigger a notification
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only a notification whose extras carry NOTIFICATION_TYPE_KEY equal to 1 is reopened; the
        // others are ignored and the stored challenge is tried next.
        if (notificationManager.activeNotifications.isNotEmpty()) {
            notificationManager.activeNotifications
                .firstOrNull { it.notification.extras.getInt("NOTIFICATION_TYPE_KEY", 0) == 1 }
                ?.notification
                ?.let {
                    // Sending the notification's own intent reopens the challenge exactly as a tap
                    // would.
                    it.contentIntent.send()
                    return true
                }
        }
        // 2. try to get a Missed Challenge from storage/cache
        var selleRel = UserDataStore.cachedSession
        if (selleRel == null) {
            selleRel = SecurePrefs.instance.get("ud.f", context, "ud.a", true, null, SelleRel::class.java)
            UserDataStore.cachedSession = selleRel
        }
        // The stored challenge is consumed
        SecurePrefs.instance.remove("ud.f", context, "ud.a")
        UserDataStore.cachedSession = null
        // expire_at is compared with epoch milliseconds; an equal value counts as expired.
        if (selleRel != null && selleRel.expireAt > System.currentTimeMillis()) { // there's currently an active challenge
            // Clear the challenge activity if it's running
            ChallengeActivity.instance?.finishAffinity()
            // Start MainActivity & Challenge Activity
            val restoredChallenge = selleRel.challengeData
            val challengeIntent = ChallengeActivity.createIntent(context, null, restoredChallenge)
            // NEW_TASK is needed when the context is not an Activity.
            val mainActivityIntent = MainActivity.createIntent(context).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            // MainActivity is placed under ChallengeActivity so that going back from the challenge
            // lands on the main screen.
            context.startActivities(arrayOf(mainActivityIntent, challengeIntent))
            return true
        }
        return false
    }
}
