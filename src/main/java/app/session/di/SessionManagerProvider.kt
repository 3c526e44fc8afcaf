package app.session.di

import app.auth.session.SessionTimeoutManager

/**
 * Provider for the [SessionTimeoutManager] instance.
 *
 * This factory is responsible for creating and providing a singleton instance of [SessionTimeoutManager]
 * to the Koin dependency injection container.
 */
object SessionManagerProvider : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Creates or returns the existing instance of [SessionTimeoutManager].
     *
     * Synchronizes on the [SessionTimeoutManager] class lock to prevent multiple instances.
     *
     * @return The singleton instance of [SessionTimeoutManager].
     * @throws NullPointerException if the instance is null.
     */
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.ParametersHolder,
    ): Any =
        synchronized(SessionTimeoutManager::class) {
            // This uses the same class lock and static field as SessionManagerFactory, so either
            // provider yields the one shared SessionTimeoutManager.
            if (SessionTimeoutManager.instance == null) {
                SessionTimeoutManager.instance = SessionTimeoutManager()
            }
            // The property is nullable, so this check keeps the return non-null. Within the lock
            // the branch above has already filled it.
            SessionTimeoutManager.instance ?: throw NullPointerException(
                "null cannot be cast to non-null type fr.obrilio.esante.wallet.manager.impl.SessionManagerImpl",
            )
        }
}
