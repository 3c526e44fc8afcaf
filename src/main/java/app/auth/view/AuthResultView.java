/*
 * Receives the token string from AuthResultCallback's 200 responses.
 */
package app.auth.view;

public interface AuthResultView {

    void showReport(String report);
}
