package auth.api;

/**
 * Interface définissant le contrat de gestion de session.
 *
 * Le moteur applicatif a besoin de fonctions de gestion de session externes à la navigation utilisateur.
 */
public interface SessionController {
    /**
     * Déterminer si une session utilisateur est active
     */
    public abstract boolean isSessionActive();

    /**
     * Invalider la session utilisateur en cours.
     */
    public abstract void invalidateSession();

    /**
     * Rafraichir le temps restant de session.
     */
    public abstract void refreshSession();

    /**
     * Redémarrer le minuteur de session
     */
    public abstract void restartTimeout();

    /**
     * Bloquer le timeout de session
     */
    public abstract void cancelTimeout();
}
