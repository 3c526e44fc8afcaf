/*
 * Builds typed API clients for a fixed set of service interfaces. Each nested object binds one
 * interface to a URL getter of the companion. create() resolves that URL, looks up its certificate
 * pins and hands the class, context, optional key store, URL and pins to ApiServiceFactory. The
 * three URL fields are shared mutable static state: system properties seed them when the class
 * loads, and a getter fills its field with a built-in default on first read if the field is still
 * null. Because the factories hold getter references rather than strings, reassigning a URL field
 * changes every later create() call.
 */
package app.api.service

import android.content.Context
import f.a.a.wallet.CertificatePins
import app.net.interceptor.ApiServiceFactory
import fr.obrilio.esante.wallet.service.api.activities.ActivitiesService
import fr.obrilio.esante.wallet.service.api.authentication.challenge.ChallengeService
import fr.obrilio.esante.wallet.service.api.authentication.config.AuthenticationConfigurationService
import fr.obrilio.esante.wallet.service.api.authentication.multifactor.MultiFactorService
import fr.obrilio.esante.wallet.service.api.logout.LogoutService
import fr.obrilio.esante.wallet.service.api.manager.activation.ActivationService
import fr.obrilio.esante.wallet.service.api.manager.containerkey.ContainerKeyService
import fr.obrilio.esante.wallet.service.api.manager.jwt.ActivitiesJwtService
import fr.obrilio.esante.wallet.service.api.manager.jwt.JwtService
import fr.obrilio.esante.wallet.service.api.manager.lostpassword.LostPasswordService
import fr.obrilio.esante.wallet.service.api.manager.password.UpdatePasswordService
import fr.obrilio.esante.wallet.service.api.manager.pushtoken.PushTokenService
import fr.obrilio.esante.wallet.service.api.manager.revocation.RevocationService
import fr.obrilio.esante.wallet.service.api.manager.userinfo.PublicUserInfoService
import fr.obrilio.esante.wallet.service.api.manager.userinfo.UserInfoService
import fr.obrilio.esante.wallet.service.api.manager.version.VersionService
import fr.obrilio.esante.wallet.service.api.provider.ProviderService
import fr.obrilio.esante.wallet.service.cgu.CguService
import fr.obrilio.esante.wallet.service.legalnotice.LegalNoticeService
import java.security.KeyStore

/**
 * urlSupplier is called again on each create() rather than read once, and pinCertificates = false
 * makes create() pass an empty pin list.
 */
abstract class ServiceFactory<T>(
    val serviceClass: Class<T>,
    val urlSupplier: () -> String,
    val pinCertificates: Boolean = true
) {

    companion object {
        /**
         * These are public vars, so any code can reassign them; null means the matching getter
         * will substitute its default.
         */
        var baseUrl: String? = null
        var apiUrl: String? = null
        var apiSecureUrl: String? = null

        /**
         * System.getProperty returns null for an unset key, which leaves the field null so the
         * getter's default applies.
         */
        init {
            // A run points the services at another backend (the stand-in on this machine) with
            // these settings; unset, the getters below keep the built-in URLs.
            baseUrl = System.getProperty("wallet.baseUrl")
            apiUrl = System.getProperty("wallet.apiUrl")
            apiSecureUrl = System.getProperty("wallet.apiSecureUrl")
        }

        fun getApiSecureURL(): String {
            // The default is written back so later direct reads of the field see it too. The elvis
            // on the return is still needed because a mutable companion var cannot be smart-cast
            // to non-null.
            if (apiSecureUrl == null) {
                apiSecureUrl = "https://protected.service.example/api/"
            }
            return apiSecureUrl ?: "https://protected.service.example/api/"
        }

        fun getApiURL(): String {
            if (apiUrl == null) {
                apiUrl = "https://public.service.example/api/"
            }
            return apiUrl ?: "https://public.service.example/api/"
        }

        fun getBaseURL(): String {
            if (baseUrl == null) {
                baseUrl = "https://portal.service.example"
            }
            return baseUrl ?: "https://portal.service.example"
        }

        /**
         * Matching is exact string equality on the whole URL, so a trailing slash matters:
         * getApiURL() ends in '/', and a PINS key without it would give an empty array. Values of
         * all matching entries are concatenated, and no match returns an empty array rather than
         * failing.
         */
        fun getCertHashes(url: String): Array<String> {
            return CertificatePins.PINS.filter { it.key == url }.flatMap { it.value }.toTypedArray()
        }
    }

    // timeout is accepted but not used when building the service
    @JvmOverloads
    fun create(context: Context, keyStore: KeyStore? = null, timeout: Long? = null): T {
        // The hashes are looked up even when pinCertificates is false; in that case the spread
        // below passes zero pins instead.
        val certHashes = getCertHashes(urlSupplier())
        return ApiServiceFactory.createServiceWithKeyStore(
            serviceClass,
            context,
            keyStore,
            urlSupplier(),
            false,
            null,
            *(if (pinCertificates) certHashes else arrayOf())
        )
    }

    /**
     * Each factory is a singleton object; the method reference is resolved only inside create(),
     * so the URL is read at call time, not when the object initializes.
     */
    object ActivationServiceFactory : ServiceFactory<ActivationService>(ActivationService::class.java, ServiceFactory.Companion::getApiURL)
    object ContainerKeyServiceFactory : ServiceFactory<ContainerKeyService>(ContainerKeyService::class.java, ServiceFactory.Companion::getApiURL)
    object RevocationServiceFactory : ServiceFactory<RevocationService>(RevocationService::class.java, ServiceFactory.Companion::getApiSecureURL)
    object ChallengeServiceFactory : ServiceFactory<ChallengeService>(ChallengeService::class.java, ServiceFactory.Companion::getApiSecureURL)
    object UserInfoServiceFactory : ServiceFactory<UserInfoService>(UserInfoService::class.java, ServiceFactory.Companion::getApiSecureURL)
    object PublicUserInfoServiceFactory : ServiceFactory<PublicUserInfoService>(PublicUserInfoService::class.java, ServiceFactory.Companion::getApiURL)
    object PushTokenServiceFactory : ServiceFactory<PushTokenService>(PushTokenService::class.java, ServiceFactory.Companion::getApiURL)
    object JwtServiceFactory : ServiceFactory<JwtService>(JwtService::class.java, ServiceFactory.Companion::getApiURL)
    object ActivitiesJwtServiceFactory : ServiceFactory<ActivitiesJwtService>(
        ActivitiesJwtService::class.java,
        ServiceFactory.Companion::getApiSecureURL)
    /**
     * This is the only factory here that turns pinning off, so its client gets no hashes even if
     * CertificatePins has an entry for its URL.
     */
    object VersionServiceFactory : ServiceFactory<VersionService>(
        VersionService::class.java,
        ServiceFactory.Companion::getApiURL,
        pinCertificates = false)
    object ProviderServiceFactory : ServiceFactory<ProviderService>(ProviderService::class.java, ServiceFactory.Companion::getBaseURL)
    object LegalNoticeServiceFactory : ServiceFactory<LegalNoticeService>(LegalNoticeService::class.java, ServiceFactory.Companion::getBaseURL)
    object CguServiceFactory : ServiceFactory<CguService>(CguService::class.java, ServiceFactory.Companion::getBaseURL)
    object LogoutServiceFactory : ServiceFactory<LogoutService>(
        LogoutService::class.java,
        ServiceFactory.Companion::getApiSecureURL
    )
    object UpdatePasswordServiceFactory : ServiceFactory<UpdatePasswordService>(
        UpdatePasswordService::class.java,
        ServiceFactory.Companion::getApiSecureURL
    )
    object LostPasswordServiceFactory : ServiceFactory<LostPasswordService>(
        LostPasswordService::class.java,
        ServiceFactory.Companion::getApiURL
    )
    object MultiFactorServiceFactory : ServiceFactory<MultiFactorService>(
        MultiFactorService::class.java,
        ServiceFactory.Companion::getApiSecureURL
    )

    object AuthenticationConfigurationServiceFactory : ServiceFactory<AuthenticationConfigurationService>(
        AuthenticationConfigurationService::class.java,
        ServiceFactory.Companion::getApiURL
    )

    object ActivitiesServiceFactory : ServiceFactory<ActivitiesService>(
        ActivitiesService::class.java,
        ServiceFactory.Companion::getApiURL
    )
}
