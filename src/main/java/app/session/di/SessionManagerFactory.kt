package app.session.di

import app.auth.session.SessionTimeoutManager

/**
 * Factory object responsible for providing singleton instances of [SessionTimeoutManager].
 *
 * It locks on the [SessionTimeoutManager] class to ensure only one instance of the
 * [SessionTimeoutManager] is created and retrieved across the DI container.
 */
object SessionManagerFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Both Koin arguments are ignored. The instance is created lazily under the class lock, so
     * concurrent resolutions receive the same object.
     */
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.ParametersHolder,
    ): Any =
        synchronized(SessionTimeoutManager::class) {
            if (SessionTimeoutManager.instance == null) {
                SessionTimeoutManager.instance = SessionTimeoutManager()
            }
            // Inside the lock, the assignment above has just set the nullable property. The throw
            // only satisfies its nullable type.
            SessionTimeoutManager.instance ?: throw NullPointerException(
                "null cannot be cast to non-null type fr.obrilio.esante.wallet.manager.impl.SessionManagerImpl",
            )
        }
}
