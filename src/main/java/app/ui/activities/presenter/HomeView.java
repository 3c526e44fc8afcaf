/*
 * Contract the home screen fulfils for its presenter: navigation, a loading state, messages given
 * as resource ids, and the password dialog.
 */
package app.ui.activities.presenter;

import app.quabebex.QuabeBexView;
import app.auth.view.AuthResultView;

public interface HomeView extends QuabeBexView, AuthResultView {
    void navigateToHome();

    void showLoading();

    void showMessage(int messageResId);

    void showPasswordDialog();
}
