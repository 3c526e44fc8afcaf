/*
 * Answers an authentication challenge by deriving a six-digit HOTP code and sending either an
 * approval or a rejection to the server through Retrofit. configure stores a counter in
 * SecurePrefs, and both acceptChallenge and requestReject read it back under the same key and
 * compute the code the same way before building a mode-specific request. The authentication mode
 * picks both the request type and the service method, and acceptChallenge also picks a
 * client-certificate or plain service from the parameters. Calls are enqueued, so results reach
 * the caller's lambda later through ChallengeCallback or RejectCallback, while a missing HMAC
 * algorithm throws at once.
 */
package app.auth.challenge

import android.content.Context
import e.f.a.a.callback.AuthCallback
import e.f.a.a.callback.retrofit.ChallengeCallback
import e.f.a.a.callback.retrofit.RejectCallback
import e.f.a.a.model.AuthResult
import e.f.a.a.model.ChallengeParameters
import e.f.a.a.model.ChallengeRequest
import e.f.a.a.model.CibaChallengeRequest
import e.f.a.a.model.CibaChallengeRequestData
import e.f.a.a.model.RejectChallengeRequest
import e.f.a.a.model.RejectParameters
import e.f.a.a.storage.SecurePrefs
import app.net.interceptor.ApiServiceFactory
import com.beltetia.mobile.inauthentication.enum_.INAuthenticationMode
import com.beltetia.mobile.inauthentication.enum_.INAuthenticationStatus
import com.beltetia.mobile.inauthentication.service.INChallengeService
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Handler responsible for processing authentication challenges.
 */
internal class ChallengeHandler : AuthCallback {

    /**
     * Stores the challenge counter [value].
     *
     * @param context The application context.
     * @param value The counter value used to compute the one-time code.
     */
    override fun configure(
        context: Context,
        value: Int,
    ) {
        // The key, the second name and the flag must match the reads in acceptChallenge and
        // requestReject, or those reads fall back to a counter of 0. Nothing in this class
        // advances the counter, so the same value yields the same code until configure is called
        // again.
        SecurePrefs.instance.put(
            "cd.b",
            value,
            context,
            "cd.a", true,
        )
    }

    /**
     * Accepts an authentication challenge and sends the response to the server.
     *
     * @param parameters The parameters required for the challenge response.
     * @param timeout The optional timeout duration for the request.
     * @param callback A function to handle the result.
     */
    fun acceptChallenge(
        parameters: ChallengeParameters,
        timeout: Long?,
        callback: (result: AuthResult, error: Throwable?) -> Unit,
    ) {
        val notifId = parameters.notificationId

        // The HMAC key is the raw ASCII bytes of the secret string, with no further decoding.
        val secretBytes = parameters.secretContainer.toByteArray(StandardCharsets.US_ASCII)
        val signingKey = SecretKeySpec(secretBytes, "RAW")

        val context = parameters.context
        // Reads the counter stored by configure, defaulting to 0 when none is stored; the cast to
        // Int relies on that default and on configure storing an Int.
        val savedCounter =
            SecurePrefs.instance.get(
                "cd.b",
                context,
                "cd.a",
                true,
                0,
                Int::class.java,
            ) as Int

        val oneTimeCode =
            try {
                // The MAC length depends on the algorithm named in the parameters; the truncation
                // below needs at least 19 bytes, since the offset can reach 15 and three more
                // bytes are read after it.
                val pin =
                    Mac.getInstance(parameters.hotpAlgorithm.algorithmName).apply {
                        init(signingKey)
                    }
                val msgBuffer = ByteBuffer.allocate(8)
                // ByteBuffer is big-endian by default, so counter 5 becomes the eight bytes 00 00
                // 00 00 00 00 00 05, which is the HMAC message.
                msgBuffer.putLong(0, savedCounter.toLong())
                val macBytes = pin.doFinal(msgBuffer.array())
                // HOTP dynamic truncation to a six-digit code
                val offset = (macBytes[macBytes.size - 1].toInt() and 0x0F).toByte()
                // The buffer is reused, and MAC bytes offset to offset+3 overwrite its first four
                // bytes. For example, a last MAC byte of 0x5A gives offset 10, so bytes 10 to 13
                // are read back as one big-endian Int, stripped of the sign bit and reduced modulo
                // 1,000,000 to a value from 0 to 999999.
                for (i in 0..3) {
                    msgBuffer.put(i, macBytes[i + offset])
                }
                (msgBuffer.getInt(0) and Int.MAX_VALUE) % 1000000
            } catch (e: NoSuchAlgorithmException) {
                // Only a missing algorithm is turned into IllegalArgumentException, which is
                // thrown straight to the caller before any request exists, so the callback is not
                // reached.
                throw IllegalArgumentException(
                    "Cannot compute HMAC because ${parameters.hotpAlgorithm}.algorithm algorithm cannot be loaded",
                )
            }

        // Both approval forms carry the code as a decimal string and the SUCCEED status, and only
        // the DEFAULT form also sends the phone fingerprint.
        val requestBody =
            when (parameters.authMode) {
                INAuthenticationMode.CIBA -> {
                    CibaChallengeRequest(
                        parameters.userId,
                        notifId,
                        INAuthenticationStatus.SUCCEED,
                        CibaChallengeRequestData(oneTimeCode.toString()),
                    )
                }
                INAuthenticationMode.DEFAULT -> {
                    ChallengeRequest(
                        oneTimeCode.toString(),
                        parameters.userId,
                        parameters.phoneFingerprint,
                        notifId,
                        INAuthenticationStatus.SUCCEED,
                    )
                }
            }

        // A key store takes precedence over a key manager. Both client-certificate variants go
        // without cookies, and only the plain fallback keeps them (the flag is useCookies).
        val apiService =
            when {
                parameters.keyStore != null -> {
                    ApiServiceFactory.createServiceWithKeyStore(
                        INChallengeService::class.java,
                        context,
                        parameters.keyStore,
                        parameters.baseUrl,
                        false,
                        timeout,
                        *parameters.pinningHash,
                    )
                }
                parameters.keyManager != null -> {
                    ApiServiceFactory.createService(
                        INChallengeService::class.java,
                        context,
                        arrayOf(parameters.keyManager),
                        parameters.baseUrl,
                        false,
                        timeout,
                        *parameters.pinningHash,
                    )
                }
                else -> {
                    ApiServiceFactory.createSimpleService(
                        INChallengeService::class.java,
                        context,
                        parameters.baseUrl,
                        true,
                        timeout,
                        *parameters.pinningHash,
                    )
                }
            }
        // The lambda is handed to ChallengeCallback together with the parameters, and it runs only
        // when the enqueued call completes, not before this method returns.
        val retrofitCallback =
            ChallengeCallback(
                parameters,
                callback,
            )

        // This branches on the same authMode as the request construction, so each cast matches the
        // object built there; DEFAULT also passes eidasLevel to authenticate.
        when (parameters.authMode) {
            INAuthenticationMode.CIBA -> {
                apiService
                    .respond(requestBody as CibaChallengeRequest, parameters.serviceUri)
                    .enqueue(retrofitCallback)
            }
            INAuthenticationMode.DEFAULT -> {
                apiService
                    .authenticate(requestBody as ChallengeRequest, parameters.serviceUri, parameters.eidasLevel)
                    .enqueue(retrofitCallback)
            }
        }
    }

    override fun requestReject(
        parameters: RejectParameters,
        timeout: Long?,
        callback: (result: AuthResult, error: Throwable) -> Unit,
    ) {
        val notifId = parameters.notificationId

        // The key, counter and code are derived exactly as in acceptChallenge, so a change to one
        // computation has to be made in both.
        val secretBytes = parameters.secretContainer.toByteArray(StandardCharsets.US_ASCII)
        val signingKey = SecretKeySpec(secretBytes, "RAW")

        val context = parameters.context
        val savedCounter =
            SecurePrefs.instance.get(
                "cd.b",
                context,
                "cd.a",
                true,
                0,
                Int::class.java,
            ) as Int

        val oneTimeCode =
            try {
                val pin =
                    Mac.getInstance(parameters.hotpAlgorithm.algorithmName).apply {
                        init(signingKey)
                    }
                val msgBuffer = ByteBuffer.allocate(8)
                msgBuffer.putLong(0, savedCounter.toLong())
                val macBytes = pin.doFinal(msgBuffer.array())
                // HOTP dynamic truncation to a six-digit code
                val offset = (macBytes[macBytes.size - 1].toInt() and 0x0F).toByte()
                for (i in 0..3) {
                    msgBuffer.put(i, macBytes[i + offset])
                }
                (msgBuffer.getInt(0) and Int.MAX_VALUE) % 1000000
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalArgumentException(
                    "Cannot compute HMAC because ${parameters.hotpAlgorithm}.algorithm algorithm cannot be loaded",
                )
            }

        // Only the CIBA rejection carries the code, with status CANCELLED; the DEFAULT rejection
        // sends user id, fingerprint and notification id with null as its last argument and no
        // code.
        val requestData =
            when (parameters.authMode) {
                INAuthenticationMode.CIBA -> {
                    CibaChallengeRequest(
                        parameters.userId,
                        notifId,
                        INAuthenticationStatus.CANCELLED,
                        CibaChallengeRequestData(oneTimeCode.toString()),
                    )
                }
                INAuthenticationMode.DEFAULT -> {
                    RejectChallengeRequest(
                        parameters.userId,
                        parameters.phoneFingerprint,
                        notifId,
                        null,
                    )
                }
            }

        // The plain service is always used here, without cookies, whatever keyStore or
        // keyManager the parameters hold.
        val apiService =
            ApiServiceFactory.createSimpleService(
                INChallengeService::class.java,
                context,
                parameters.baseUrl,
                false,
                timeout,
                *parameters.pinningHash,
            )
        // RejectCallback receives only the lambda, not the parameters.
        val retrofitCallback =
            RejectCallback(
                callback,
            )

        // As in acceptChallenge, branching on the same authMode keeps each cast matched to the
        // request built above, with CIBA using rejectCiba and DEFAULT using reject.
        when (parameters.authMode) {
            INAuthenticationMode.CIBA -> {
                apiService
                    .rejectCiba(requestData as CibaChallengeRequest, parameters.serviceUri)
                    .enqueue(retrofitCallback)
            }
            INAuthenticationMode.DEFAULT -> {
                apiService
                    .reject(requestData as RejectChallengeRequest, parameters.serviceUri)
                    .enqueue(retrofitCallback)
            }
        }
    }
}
