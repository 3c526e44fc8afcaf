/*
 * Three expiry states with no fields or behaviour beyond their names and order.
 */
package app.auth.model;

public enum CardExpiryStatus {
    CARD_EXPIRE_ONE_MONTH_BEFORE,
    ECPS_ONE_MONTH_BEFORE,
    ECPS_EXPIRED;
}
