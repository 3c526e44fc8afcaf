/*
 * Process-wide static slot for one CountryList, null until assigned.
 */
package app.auth.session;

public final class CountryHolder {
    public static CountryList countries;
}
