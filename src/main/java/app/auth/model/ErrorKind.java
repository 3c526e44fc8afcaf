/*
 * Three error categories, declared as plain constants with no data.
 */
package app.auth.model;

public enum ErrorKind {
    COMMON_ERROR,
    TOKEN_INVALID,
    NO_NETWORK
}
