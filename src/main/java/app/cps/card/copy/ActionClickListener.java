/*
 * Click handler that asks the host fragment's presenter to show the new-card dialog. It acts only
 * when the host's pinPresenter is a HomeCardPresenter whose view is set; otherwise the click is
 * ignored.
 */
package app.cps.card.copy;

import android.view.View;

import app.quabebex.PasswordDialogCallback;
import app.quabebex.PinBaseFragment;
import app.wallet.settings.dialog.RevocationPresenter;
import app.wallet.settings.dialog.SettingsDialogView;

public final class ActionClickListener implements View.OnClickListener {
    public final HomeCardFragment host;

    public ActionClickListener(HomeCardFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinBaseFragment fragment = this.host;
        PasswordDialogCallback callback = fragment.pinPresenter;
        // Any other presenter type becomes null here, so the click does nothing.
        RevocationPresenter presenter = callback instanceof HomeCardPresenter ? (HomeCardPresenter) callback : null;
        if (presenter != null) {
            SettingsDialogView presenterView = presenter.view;
            if (presenterView != null) {
                presenterView.showNewCardDialog();
            }
        }
    }
}
