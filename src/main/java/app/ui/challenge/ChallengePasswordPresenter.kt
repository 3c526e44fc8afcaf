/*
 * Drives a four-digit PIN challenge. When the fourth digit arrives, the PIN is sent through
 * ContainerKeyService together with a decrypted stored token, the national id and a token read
 * from file, and ChallengeAuthCallback handles the reply. Cancelling goes through refresh and
 * createContainer, and verifying goes through authenticate and verifyContainer. Both paths end in
 * handleResult, which clears the loading state and the authenticating flag before it reports to
 * the view. loadCodes fetches challenge codes with a client built from a given KeyStore and sends
 * each HTTP status to one of four outcomes: storing the codes, an error result, a retry through
 * authenticate, or an error dialog.
 */
package app.ui.challenge

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import app.auth.session.ChallengeManager
import app.auth.session.SessionTimeoutManager
import app.auth.session.UserInfoFetcher
import fr.obrilio.esante.wallet.ciba.R
import app.auth.model.ErrorResponse
import app.auth.model.RequestType
import app.auth.model.UserDataStore
import app.api.service.ServiceFactory
import app.util.toRequestBody
import f.a.a.a.t.e.mfa.MultiFactorChallengeData
import fr.obrilio.esante.wallet.service.api.authentication.multifactor.MultiFactorService
import f.a.a.a.t.e.c.containerkey.ContainerKeyRequest
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService
import app.health.client.wallet.ui.base.pin.BasePinFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import e.f.a.a.model.AuthResult
import app.device.fingerprint.FileUserInfoStore
import app.device.fingerprint.FingerprintProvider
import e.f.a.a.storage.SecurePrefs
import java.security.KeyStore

/**
 * Presenter for part challenge associated to the password
 */
class ChallengePasswordPresenter(view: ChallengeView) : BasePinFragment(view), ChallengeListener,
    KoinComponent {
    private val appContext: Context by inject()
    @JvmField val sessionService: Lazy<UserInfoFetcher> = inject()
    @JvmField val challengeService: Lazy<SessionTimeoutManager> = inject()
    private val keyStoreService: FingerprintProvider by inject()
    @JvmField val fileDataService: Lazy<FileUserInfoStore> = inject()
    private val containerKeyService: ContainerKeyService by inject()
    private val authenticationManager: ChallengeManager by inject()

    /**
     * Keeps the PIN from being sent twice: onDigitEntered checks it and sets it when the full PIN
     * goes out, and it is public so other code can read or clear it.
     */
    @JvmField var pinSubmitted = false
    /**
     * True from the start of createContainer or verifyContainer until handleResult runs; refresh
     * and authenticate return early while it is set.
     */
    private var authenticating = false
    /**
     * When true, handleResult resets the input and shows the deletion message instead of the
     * challenge result, unless the result is NETWORK_NOT_AVAILABLE.
     */
    @JvmField var dataDeletionRequired = false

    override fun getPinLength(): Int {
        return 4
    }

    override fun getPresenterName(): String? {
        return "ChallengePwdPreImpl"
    }

    /**
     * The base class records the digit first, and a false from it is passed on. Only the digit
     * that brings the PIN to getPinLength(), for example the fourth of 4, starts a request, and
     * only if no PIN was submitted before; the method returns true only in that case.
     */
    override fun onDigitEntered(inputCode: Int): Boolean {
        if (!super.onDigitEntered(inputCode)) {
            return false
        }
        if (currentPin.length == getPinLength() && !pinSubmitted) {
            val pin = currentPin
            pinSubmitted = true
            getChallengeView()?.setLoading(true)
            // The stored value is read from SecurePrefs under the key shown and decrypted by the
            // FingerprintProvider before it goes into the request.
            val firebaseToken = keyStoreService.decrypt(
                getContext(),
                SecurePrefs.instance.get(
                    "FIREBASE_ID", getContext(), null, true, "extra", String::class.java
                )
            )
            // A missing national id is sent as an empty string.
            val idNatUser = UserDataStore.getNatId(getContext()) ?: ""
            val challengeToken = fileDataService.value.readContent(getContext())

            val containerKeyRequest = ContainerKeyRequest(
                firebaseToken,
                pin,
                idNatUser,
                challengeToken
            )
            // The CHALLENGE key usage selects the request type, and the asynchronous reply goes to
            // a ChallengeAuthCallback that holds this presenter.
            containerKeyService.getSecretKey(containerKeyRequest, RequestType.CHALLENGE.keyUsage)
                .enqueue(ChallengeAuthCallback(this))
            return true
        }
        return false
    }

    /**
     * Rejects the pending authentication
     */
    override fun refresh() {
        // Returns without doing anything while a cancel or a verification is running, so repeated
        // back presses start only one createContainer.
        if (authenticating)
            return

        getChallengeView()?.setLoading(true)
        authenticating = true
        // Errors are only logged; the authType still goes to handleResult, which resets the flag.
        authenticationManager.createContainer { authType, e ->
            if (e != null) {
                Log.e("ChallengePwdPreImpl", "rejectAuthentication: ", e)
            }
            handleResult(authType)
        }
    }

    fun getChallengeView(): ChallengeView? {
        return view as? ChallengeView
    }

    fun getContext() = appContext

    /**
     * Authenticate with secret key provided by user
     */
    fun authenticate(containerKey: String) {
        // Loading is shown even when an authentication is already running, in which case the call
        // returns without starting another.
        getChallengeView()?.setLoading(true)
        if (authenticating) {
            return
        }

        authenticating = true
        authenticationManager.verifyContainer(containerKey) { authType, e ->
            if (e != null) {
                Log.e("ChallengePwdPreImpl", "authenticate: ", e)
            }
            handleResult(authType)
        }
    }

    /**
     * Load challenge codes
     */
    fun loadCodes(containerKey: String, p12: KeyStore) {
        getChallengeView()?.setLoading(true)
        // Nothing is requested when there is no current challenge.
        val challenge = UserDataStore.currentChallenge

        challenge?.let {
            // A missing notificationId becomes an empty string.
            val data = MultiFactorChallengeData(challenge.notificationId ?: "")
            (ServiceFactory.MultiFactorServiceFactory.create(getContext(), p12) as MultiFactorService)
                .getCodes(challenge.modeAuth.toRequestBody(), data)
                .enqueue(object : Callback<List<String?>?>{
                    override fun onResponse(
                        call: Call<List<String?>?>,
                        response: Response<List<String?>?>
                    ) {
                        var authResult: AuthResult = AuthResult.CHALLENGE_FAILED
                        getChallengeView()?.setLoading(false)
                        // 200 stores the codes, 400 is mapped to a result, 404 retries through
                        // authenticate with the same key, and any other status shows the generic
                        // API error.
                        when (response.code()) {
                            200 -> {
                                val currentChallenge = UserDataStore.currentChallenge
                                // A null body stores an empty list; the view then receives the
                                // container key.
                                currentChallenge?.setCodes(
                                    response.body()?.let {
                                        ArrayList(it)
                                    } ?: ArrayList()
                                )
                                getChallengeView()?.showErrorText(containerKey)
                            }
                            400 -> {
                                // The error body is parsed as an ErrorResponse; unreadable JSON is
                                // logged and treated like a missing body.
                                val code = if (response.errorBody() != null)
                                    response.errorBody()?.string()
                                else
                                    null

                                try{
                                    GsonBuilder().create().fromJson(code, ErrorResponse::class.java)
                                }catch(e: Exception){
                                    Log.e("ErrorApi", "fromString: ", e)
                                    null
                                }?.let {
                                    // Only this code turns the result into CHALLENGE_EXPIRED; any
                                    // other parsed code, or a failed parse, leaves it as
                                    // CHALLENGE_FAILED.
                                    if (it.code == "BUSI-AUTHENT-8") {
                                        authResult = AuthResult.CHALLENGE_EXPIRED
                                    }
                                } ?: run{
                                    authResult = AuthResult.CHALLENGE_FAILED
                                }
                                handleResult(authResult)
                            }
                            404 -> {
                                authenticate(containerKey)
                            }
                            else ->{
                                view.showError(R.string.common_api_error)
                            }
                        }
                    }

                    // A transport failure shows a network-unavailable dialog with its error title
                    // and does not call handleResult.
                    override fun onFailure(call: Call<List<String?>?>, t: Throwable) {
                        getChallengeView()?.setLoading(false)
                        Log.e("ChallengePwdPreImpl", "onFailure: ", t)
                        val challengeView: ChallengeView? = getChallengeView()
                        challengeView?.onValueChanged(
                            R.string.error_code_15_2_0,
                            R.string.network_unavailable, null
                        )
                    }

                })
        }
    }

    /**
     * Clears loading and the authenticating flag first, so a new refresh or authenticate can run.
     * A lost network shows a generic error and then a network message, and a pending data deletion
     * resets the input and shows the deletion message. Any other result goes to
     * showChallengeError.
     */
    fun handleResult(result: AuthResult) {
        getChallengeView()?.setLoading(false)
        authenticating = false
        if (result == AuthResult.NETWORK_NOT_AVAILABLE) {
            val viewRef: ChallengeView? = getChallengeView()
            viewRef?.showError(R.string.common_api_error)
            val challengeView = getChallengeView() ?: return
            challengeView.showErrorMessage(R.string.network_unavailable)
            return
        } else if (dataDeletionRequired) {
            getChallengeView()?.resetInput()
            val challengeView = getChallengeView() ?: return
            challengeView.showErrorMessage(R.string.pinwallet_data_has_been_deleted)
            return
        }

        val challengeView = getChallengeView() ?: return
        challengeView.showChallengeError(result)
    }
}
