/*
 * Single-method contract; LostPasswordPresenter implements deactivate by sending the lost-password
 * request.
 */
package app.ui.forgotpassword;

public interface Deactivatable {
    void deactivate();
}
