package fr.obrilio.esante.wallet.di

import app.auth.challenge.ChallengeHandler
import app.auth.session.ChallengeManager
import app.auth.session.UserInfoFetcher
import org.koin.dsl.module

/**
 * The clients of the backend that the app resolves through Koin: the challenge API client, the
 * challenge manager over it, and the user info fetcher. The Retrofit services themselves come
 * from ServiceFactory (DiModule registers the two resolved through Koin).
 */
object NetworkModule {
    @JvmField
    val module = module {
        single { ChallengeHandler() }
        single { ChallengeManager() }
        single { UserInfoFetcher() }
    }
}
