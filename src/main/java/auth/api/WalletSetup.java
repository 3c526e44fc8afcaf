package auth.api;

import android.content.Context;

import app.auth.session.PushTokenManager;
import f.a.a.a.t.e.c.updatepush.UpdatePushTokenRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Interface définissant le contrat de configuration de SIW.
 *
 * Le moteur applicatif a besoin de fonctions de configuration pour le SDK.
 */
public interface WalletSetup {
    /**
     * Définir et stocker l'ID Firebase.
     *
     * @param context Le contexte Android
     * @param token L'ID Firebase
     */
    public abstract void saveToken(Context context, String token);

    /**
     * Charger l'ID Firebase.
     *
     * @param context Le contexte Android
     * @return L'ID Firebase ou null s'il n'est pas encore défini.
     */
    public abstract String loadToken(Context context);

    /**
     * Charger le token en attente
     * (token Firebase à enregistrer par SIW quand l'application active son propre service Firebase).
     *
     * @param context Le contexte Android
     * @return Le token pas encore stocké
     */
    public abstract String loadPendingToken(Context context);

    /**
     * Effacer le token en attente.
     *
     * @param context Le contexte Android
     */
    public abstract void clearPendingToken(Context context);

    /**
     * Invalider l'enregistrement de l'ID Firebase.
     *
     * @param context Le contexte Android
     */
    public abstract void clearToken(Context context);

    /**
     * Mettre à jour l'ID PUSH.
     *
     * @param request La requête contenant les données
     * @param context Le contexte Android
     * @param updatePushTokenResult Un callback pour recevoir le résultat de l'opération
     */
    public abstract void updatePushToken(UpdatePushTokenRequest request, Context context, Function1<? super PushTokenManager.PushTokenResult, Unit> updatePushTokenResult);
}
