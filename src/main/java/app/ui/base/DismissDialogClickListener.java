/*
 * Closes the country-code dialog it was built with. CountryCodeDialog attaches it to its binding's
 * action button, and a click never reaches the selection listener.
 */
package app.ui.base;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final CountryCodeDialog dialog;

    public DismissDialogClickListener(CountryCodeDialog countryCodeDialog) {
        this.dialog = countryCodeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog countryCodeDialog = this.dialog;
        Intrinsics.checkNotNullParameter(countryCodeDialog, "this$0");
        countryCodeDialog.dismiss();
    }
}
