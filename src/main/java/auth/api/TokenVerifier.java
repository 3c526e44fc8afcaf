package auth.api;

import auth.callback.TokenListener;

/**
 * Interface définissant le contrat de vérification d'un JWT d'activation.
 *
 * Le moteur applicatif a besoin de la validité et du contenu du token JWT.
 */
public interface TokenVerifier {
    /**
     * Vérifier un JWT d'activation.
     *
     * @param jwt Le token
     * @param listener Le callback de réponse de la vérification
     * @see app.auth.model.ErrorKind
     */
    public abstract void verify(String jwt, TokenListener listener);
}
