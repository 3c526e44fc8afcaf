/*
 * Confirm handler for the activation dialog. It takes the natId of the chosen search result and,
 * when the owning fragment still has a context, dismisses the dialog and passes the natId and
 * context to the fragment's presenter.
 */
package app.activation.ui;

import android.content.Context;

import f.a.a.a.t.e.c.userinfo.UserSearchItem;
import app.activation.api.ActivationCodeSender;

public final class ActivationConfirmListener implements AskActivationDialog.ConfirmListener {
    public final UserSearchItem searchResult;
    public final SearchNatIdResultFragment owner;
    public final AskActivationDialog dialog;

    public ActivationConfirmListener(UserSearchItem searchResult, SearchNatIdResultFragment owner, AskActivationDialog dialog) {
        this.searchResult = searchResult;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        String natId = searchResult.getIdNat();
        // A null natId or a detached fragment (null context) leaves the dialog open and sends
        // nothing. A null presenter still dismisses the dialog but sends nothing.
        if (natId != null) {
            Context ctx = owner.getContext();
            if (ctx != null) {
                dialog.dismiss();
                ActivationCodeSender presenter = owner.presenter;
                if (presenter != null) {
                    presenter.sendCode(natId, ctx);
                }
            }
        }
    }
}
