/*
 * Two tab choices, SESSION and HISTORY, carrying no further data.
 */
package app.auth.model2;

public enum SessionTab {
    SESSION,
    HISTORY
}
