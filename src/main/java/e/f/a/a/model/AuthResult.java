/*
 * Outcomes that can be reported for challenge, reject and network failures.
 */
package e.f.a.a.model;

public enum AuthResult {
    CHALLENGE_SUCCESS,
    CHALLENGE_FAILED,
    CHALLENGE_EXPIRED,
    REJECT_SUCCESS,
    REJECT_FAILED,
    REJECT_EXPIRED,
    NETWORK_NOT_AVAILABLE
}
