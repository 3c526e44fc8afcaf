package app.ui.activities.presenter

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import e.f.a.a.storage.SecurePrefs
import fr.obrilio.esante.wallet.MainActivity
import fr.obrilio.esante.wallet.ciba.R
import fr.obrilio.esante.wallet.service.api.manager.jwt.ActivitiesJwtService
import fr.obrilio.esante.wallet.ui.challenge.ChallengeActivity
import fr.obrilio.esante.wallet.work.ExpirationWorker
import app.api.service.ServiceFactory
import app.auth.session.UserInfoFetcher
import app.auth.session.UserInfoFetcher.FetchResult as FetchUserInfoStatus
import app.auth.model.AuthStep
import app.auth.model.ChallengeData
import app.auth.model.RequestType
import app.auth.model.UserDataStore
import app.auth.response.AuthResultCallback
import app.auth.view.AuthResultView as SaveSessionTokenView
import app.quabebex.AbstractQuabeBexPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar

/**
 * Presenter driving the activation steps of the home screen.
 *
 * @param activity the view driven by this presenter.
 * @constructor
 */
class ActivationPresenter constructor(activity: HomeView) : AbstractQuabeBexPresenter(activity, RequestType.AUTENTICATION), ActivationCallback, KoinComponent {
    private var view: HomeView? = activity
    private val userInfoManager: UserInfoFetcher by inject()

    /**
     * Starts the user info fetching process and the session token fetching
     * process. Without a key string, the setup is finished directly.
     *
     * @param privateKeyString user's private key string.
     */
    override fun onKeyReceived(privateKeyString: String?) {
        if (privateKeyString != null) {
            // Show the loader until we receive a first response from the server
            view?.onVisibilityChanged(true)
            // Transforms the provided private key string into a key holder
            val privateKey = getDeviceInfo().loadUserInfo(context, privateKeyString)
            // Get user Keystore information
            val keystore = privateKey?.loadKeyStore()
            // Once the key is converted, the rest of onKeyReceived runs only when the auth step is
            // READY. Otherwise the loader is hidden and nothing is fetched, sent or finished.
            if (UserDataStore.getState(context) != AuthStep.READY) {
                // Hide the main loader
                view?.onVisibilityChanged(false)
                // Exit this point if the app is not yet ready
                return
            }
            // Make sure we have a keystore, the privateKey provided for a user must provide
            // it necessarily. If it's null, this is an unexpected error
            if (keystore == null) {
                // Remove the loader and notify the user
                showActivationError()
                return
            }
            // The user info fetch and the session token request below both start from here without
            // waiting for each other. The loader stays up until the fetch callback hides it.
            view?.onVisibilityChanged(true)
            // Trigger the user information fetching, this needs a valid and unlocked
            // keystore in order to be provided to the API request
            userInfoManager.fetchUserInfo(context, keystore) { status ->
                // Remove the loader after information fetching
                view?.onVisibilityChanged(false)
                when (status) {
                    FetchUserInfoStatus.SUCCESS -> {
                        // This makes finishSetup run on the main thread, whatever thread the fetch
                        // callback arrives on, since it drives the view.
                        CoroutineScope(Dispatchers.IO).launch {
                            withContext(Dispatchers.Main) {
                                finishSetup()
                            }
                        }
                        // Then a sign-in request that waits for this wallet opens the challenge screen
                        CoroutineScope(Dispatchers.IO).launch(block = PasswordCheckCoroutine(this@ActivationPresenter, keystore, null) as suspend CoroutineScope.() -> Unit)
                    }
                    // Any other status leaves the loader hidden and shows no message.
                    FetchUserInfoStatus.FAILED -> showActivationError()
                    else -> Unit
                }
            }
            // Send the token without the user interaction
            (ServiceFactory.ActivitiesJwtServiceFactory.create(
                context, keystore
            ) as ActivitiesJwtService)
                .getSessionToken().enqueue(AuthResultCallback(view as SaveSessionTokenView))
        } else {
            // Without a key string there is no user info fetch and no session token request.
            finishSetup()
        }
    }

    /**
     * Finishes the setup. On the first launch after activation, the expiration
     * dates are stored and the expiration workers are scheduled. Then the
     * notification state is checked.
     */
    fun finishSetup() {
        view?.onVisibilityChanged(false)
        view?.showPasswordDialog()
        view?.showLoading()
        // Start the expiration workers for futures card checks
        if (SecurePrefs.instance.get(
                "FIRST_LAUNCH_AFTER_ACTIVATION", context, null, true, true, Boolean::class.java
            )!!
        ) {
            // This is reached when the flag was never written, because it defaults to true, or is
            // still true. The flag is cleared at the end of this block, so the dates and the
            // worker are set up once.
            view?.showMessage(R.string.app_configured)
            // Save card expiration date in preferences
            UserDataStore.userInfo?.cardNotAfter?.let { cardExpirationDate ->
                val calendar = Calendar.getInstance()
                calendar.time = cardExpirationDate
                // Each date is kept both in SecurePrefs and in UserDataStore. A null date writes
                // neither and leaves the UserDataStore value as it was.
                SecurePrefs.instance.put("ud.o", calendar.timeInMillis, context, "ud.a", true)
                UserDataStore.endTime = calendar.timeInMillis
                // Same date one month earlier
                calendar.add(Calendar.MONTH, -1)
                // Calendar clamps the day when the earlier month is shorter. For example, the 31st
                // of a month that follows a 30-day month gives a reminder on the 30th.
                SecurePrefs.instance.put("ud.g", calendar.timeInMillis, context, "ud.a", true)
                UserDataStore.startTime = calendar.timeInMillis
            }
            // Save ecp expiration date in preferences
            UserDataStore.userInfo?.notAfter?.let { ecpsExpirationDate ->
                val calendar = Calendar.getInstance()
                calendar.time = ecpsExpirationDate
                SecurePrefs.instance.put("ud.m", calendar.timeInMillis, context, "ud.a", true)
                UserDataStore.expirationEcpsTime = calendar.timeInMillis
                // Same date one month earlier
                calendar.add(Calendar.MONTH, -1)
                SecurePrefs.instance.put("ud.n", calendar.timeInMillis, context, "ud.a", true)
                UserDataStore.lastSyncTime = calendar.timeInMillis
            }
            // This is scheduled even when both dates are null.
            ExpirationWorker.schedule(context)
            // This is written last, so an exception above leaves the first-launch work to be
            // redone next time.
            SecurePrefs.instance.put(
                "FIRST_LAUNCH_AFTER_ACTIVATION", false, context, null, true
            )
        }
        view?.clearPassword()
        // Load the notification check preference once
        if (UserDataStore.notificationCheckEnabled == null) {
            // The preference is read only while the cached value is null. Later writes to "ud.p"
            // are not seen until that cache is reset.
            UserDataStore.notificationCheckEnabled = SecurePrefs.instance.get(
                "ud.p", context, "ud.a", true, true, Boolean::class.java
            )
        }
        // A null value counts as enabled.
        if (UserDataStore.notificationCheckEnabled ?: true) {
            val notificationManager = NotificationManagerCompat.from(context)
            var notificationsEnabled = notificationManager.areNotificationsEnabled()
            // Channel importance exists only from API 26. A missing channel keeps the app-level
            // result.
            if (notificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A disabled notification channel counts as disabled notifications
                val channel = notificationManager.getNotificationChannel("ESanteWallet")
                if (channel != null) {
                    notificationsEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE
                }
            }
            // Let the view react when the notifications are disabled
            if (!notificationsEnabled) {
                // This is called only when notifications are off, either app-wide or through the
                // channel.
                view?.navigateToHome()
            }
        }
    }

    /**
     * Goes to the [ChallengeActivity] so that the user can either accept or deny the request.
     *
     * @param challengeData the [ChallengeData] to present.
     */
    fun showChallenge(challengeData: ChallengeData) {
        // A view that is not a Fragment gives a null state, so the challenge is not shown.
        val lifecycle = (view as? Fragment)?.lifecycle?.currentState
        // Do nothing for unsupported lifecycle states
        if (lifecycle != Lifecycle.State.STARTED && lifecycle != Lifecycle.State.CREATED && lifecycle != Lifecycle.State.RESUMED) {
            return
        }
        // Close a challenge screen that is still open
        ChallengeActivity.instance?.finishAffinity()
        // The home intent goes first, so the challenge screen sits on top of it. NEW_TASK lets
        // startActivities run from a non-activity context.
        val intent = ChallengeActivity.createIntent(context, null, challengeData)
        val homeIntent = MainActivity.createIntent(context).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivities(arrayOf(homeIntent, intent))
        // This also runs the first-launch work and the notification check.
        finishSetup()
    }

    /**
     * Stores both flags in the user data store.
     *
     * @param firstFlag the first flag to store.
     * @param secondFlag the second flag to store.
     */
    override fun onResult(firstFlag: Boolean, secondFlag: Boolean) {
        UserDataStore.setBooleanFlag(context, firstFlag, secondFlag)
    }

    /**
     * Presents an error when an unexpected exception happens.
     */
    fun showActivationError() {
        // The loader is hidden before the error so they never show together.
        view?.onVisibilityChanged(false)
        view?.showError(R.string.common_api_error)
    }
}
