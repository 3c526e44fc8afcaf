/*
 * Lists two environment names, "bas" then "prod", in a public array.
 */
package f.a.a.wallet;

public final class Environments {

    public static final String[] ENVIRONMENTS = new String[]{"bas", "prod"};
}
