package app.auth.session

import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkManager
import auth.api.Initializer
import auth.api.WalletSetup
import app.auth.model.AuthStep
import app.auth.model.UserDataStore
import e.f.a.storage.UserInfoStore
import app.device.fingerprint.FileUserInfoStore
import e.f.a.a.storage.SecurePrefs

/**
 * Initializer class responsible for resetting the application state.
 *
 * @property inContainerManager The [UserInfoStore] instance used to manage container data.
 * @property pushTokenManager The [WalletSetup] instance used to manage push tokens.
 */
class AppResetter @JvmOverloads constructor(
    private val inContainerManager: UserInfoStore = FileUserInfoStore(),
    private val pushTokenManager: WalletSetup = PushTokenManager()
) : Initializer {

    /**
     * Resets the app's state to its initial configuration.
     *
     * This method performs the following actions:
     * 1. Deletes the container data.
     * 2. Clears the push token.
     * 3. Resets the stored and cached user data.
     * 4. Cancels the expiration worker and the notifications.
     *
     * @param context The context used for storage, work and notification services.
     */
    override fun resetApp(context: Context) {
        // Container data and the push token are cleared before any stored user data.
        inContainerManager.delete(context)
        pushTokenManager.clearToken(context)
        /**
         * Remove the first launch after activation flag
         */
        SecurePrefs.instance.remove("FIRST_LAUNCH_AFTER_ACTIVATION", context, null)
        /**
         * Reset AuthStep State to empty and remove the saved and cached values
         */
        UserDataStore.setState(context, AuthStep.EMPTY)

        // Each stored value is deleted together with its cached copy, so a later read cannot
        // return the old value from memory.
        SecurePrefs.instance.remove("ud.d", context, "ud.a")
        UserDataStore.natId = null

        SecurePrefs.instance.remove("ud.e", context, "ud.a")
        UserDataStore.pairingCode = null

        // The name must match the one used to enqueue the unique work, or the worker keeps
        // running.
        WorkManager.getInstance(context).cancelUniqueWork("ExpirationWorker")
        UserDataStore.clearSession(context)
        SecurePrefs.instance.remove("ud.n", context, "ud.a")
        UserDataStore.lastSyncTime = null
        SecurePrefs.instance.remove("ud.m", context, "ud.a")
        UserDataStore.expirationEcpsTime = null
        SecurePrefs.instance.remove("ud.j", context, "ud.a")
        UserDataStore.otpChannels = null
        SecurePrefs.instance.remove("ud.k", context, "ud.a")
        UserDataStore.channel = null
        SecurePrefs.instance.remove("ud.l", context, "ud.a")
        UserDataStore.activationCode = null
        SecurePrefs.instance.remove("ud.p", context, "ud.a")
        UserDataStore.notificationCheckEnabled = null
        SecurePrefs.instance.remove("ud.q", context, "ud.a")
        Thread(TokenRefresher.INSTANCE).start()
        // This also removes missed-challenge notifications, so SelleRelHandler cannot
        // reopen them after a reset.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clear all notifications
        notificationManager.cancelAll()
        // The in-memory cache is cleared last, after every stored value has been deleted.
        UserDataStore.clearUserData()
    }
}
