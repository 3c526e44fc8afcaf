/*
 * Click handler that starts a contact search by calling searchNumber on the presenter of its
 * SearchNatIdFragment; if the fragment has no presenter, the click is ignored.
 */
package app.ui.contact.input;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitClickListener implements View.OnClickListener {
    public final SearchNatIdFragment owner;

    public SubmitClickListener(SearchNatIdFragment searchNatIdFragment) {
        this.owner = searchNatIdFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchNatIdFragment fragment = this.owner;
        int position = SearchNatIdFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ContactInput contactInput = fragment.presenter;
        if (contactInput != null) {
            contactInput.searchNumber();
        }
    }
}
