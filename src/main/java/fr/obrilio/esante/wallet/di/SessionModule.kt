package fr.obrilio.esante.wallet.di

import app.auth.session.SessionTimeoutManager
import app.session.di.SessionManagerFactory
import app.session.di.SessionManagerProvider
import auth.api.SessionController
import org.koin.dsl.module

/**
 * The one session timeout manager, resolved under its own type and under the SessionController
 * interface; both providers hand out the same instance.
 */
object SessionModule {
    @JvmField
    val module = module {
        single { SessionManagerProvider(this, it) as SessionTimeoutManager }
        single { SessionManagerFactory(this, it) as SessionController }
    }
}
