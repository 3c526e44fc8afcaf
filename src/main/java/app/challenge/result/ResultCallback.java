/*
 * Hook the result fragment calls on a finish tap or a DialogListener event.
 */
package app.challenge.result;

public interface ResultCallback {
    void onResult();
}
