package auth.api;

import android.content.Context;

import app.auth.session.LicenseVerifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Interface définissant le contrat de démarrage de l'application.
 *
 * Le moteur applicatif a besoin de fonctions de démarrage indépendantes de la navigation utilisateur.
 */
public interface Starter {
    /**
     * Vérifier la licence et les règles spécifiques à l'application avant permettre l'accès à l'application.
     *
     * @param context Le contexte Android
     * @param statusCallback Le callback de réponse
     *
     * @see app.auth.session.LicenseVerifier.LicenseStatus
     */
    public abstract void checkLicense(Context context, Function1<? super LicenseVerifier.LicenseStatus, Unit> statusCallback);

    /**
     * Mettre un terme au service sur l'application (et les processus de SIW) en cours.
     */
    public abstract void stop();
}
