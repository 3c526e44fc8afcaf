package app.auth.session2

import app.api.service.ServiceFactory
import f.a.a.a.t.e.c.containerkey.ContainerKeyResult
import f.a.a.a.t.e.c.session.SessionToken
import app.auth.response.AuthResultCallback
import app.auth.view.AuthResultView
import fr.obrilio.esante.wallet.service.api.manager.jwt.ActivitiesJwtService
import java.security.KeyStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the key store from the received container key, then requests a session token with it.
 */
class SessionTokenCallback(val repository: ActivationFragment) : Callback<ContainerKeyResult> {
    override fun onFailure(call: Call<ContainerKeyResult>, t: Throwable) {
        repository.view?.onVisibilityChanged(false)
        repository.finishActivation()
    }

    /**
     * A null body or container key, or a key store that does not load, ends activation without
     * requesting a session token.
     */
    override fun onResponse(call: Call<ContainerKeyResult>, response: Response<ContainerKeyResult>) {
        val containerKey = response.body()?.containerKey
        var ks: KeyStore? = null
        if (containerKey != null) ks = repository.containerManager.loadUserInfo(repository.appContext, containerKey)?.loadKeyStore()

        if (ks == null) {
            repository.finishActivation()
            return
        }
        repository.userInfoManager.fetchUserInfo(repository.appContext, ks) {
            repository.finishActivation()
        }

        // The session token request is authenticated with the PKCS#12 key store
        val factory = ServiceFactory.ActivitiesJwtServiceFactory
        val activitiesJwtService = factory.create(repository.appContext, ks) as ActivitiesJwtService
        val call2: Call<SessionToken> = activitiesJwtService.getSessionToken()
        // Safe cast: a null view ends the callback
        // here before the request is enqueued.
        val view = repository.view as? AuthResultView ?: return
        call2.enqueue(AuthResultCallback(view))
        // enqueue returns at once, so progress is hidden while the token request is still pending.
        repository.view?.onVisibilityChanged(false)
    }
}
