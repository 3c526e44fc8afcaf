package auth.api;

import android.content.Context;

import app.auth.session.UserInfoFetcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.security.KeyStore;

/**
 * Interface définissant le contrat d'accès au KeyStore de SIW.
 *
 * Le moteur applicatif a besoin de fonctions d'accès au KeyStore.
 *
 * @see app.auth.session.UserInfoFetcher.FetchResult
 */
public interface KeyStoreChallenge {
    /**
     * Récupérer des informations utilisateur dans le magasin de KeyStore.
     *
     * @param context Context android
     * @param keyStore Le keystore en cours
     * @param fetchResult Callback de réponse de récupération des données
     */
    public abstract void fetchUserInfo(Context context, KeyStore keyStore, Function1<? super UserInfoFetcher.FetchResult, Unit> fetchResult);
}
