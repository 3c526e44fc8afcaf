/*
 * Click handler that opens the dialog held in the countryDialog field of its SearchNatIdFragment;
 * while that field is null, the click does nothing.
 */
package app.ui.contact.input;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final SearchNatIdFragment owner;

    public DialogClickListener(SearchNatIdFragment searchNatIdFragment) {
        this.owner = searchNatIdFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchNatIdFragment fragment = this.owner;
        int position = SearchNatIdFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Dialog dialog = fragment.countryDialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
