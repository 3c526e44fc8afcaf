/*
 * Three origin values, declared as plain constants carrying no data.
 */
package app.auth.model;

public enum Origin {
    MAIL,
    EMAIL,
    BROWSER
}
