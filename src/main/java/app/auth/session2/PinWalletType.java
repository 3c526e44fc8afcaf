/*
 * Selects the PIN screen's flow; code switches on these ordinals.
 */
package app.auth.session2;

public enum PinWalletType {
    CREATE_PASSWORD,
    UPDATE_PASSWORD
}
