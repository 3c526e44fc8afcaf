/*
 * Two failure kinds that the activation callbacks pass to the presenter's onError.
 */
package app.ciba.activation;

public enum ActivationError {
    COMMON_ERROR,
    NO_NETWORK
}
