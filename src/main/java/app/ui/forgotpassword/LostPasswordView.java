package app.ui.forgotpassword;

import app.ui.callback.ValueCallback;

/**
 * Base de vue pour la récupération d'un mot de passe oublié.
 */
public interface LostPasswordView extends ValueCallback {

    /** Afficher un retour visuel de succès. */
    void showSuccess();
}
