package app.ui.contact.input;

import android.view.View;

import androidx.activity.ComponentActivity;

import b.p.c.m_2;

import h.v.c.j_2;

/**
 * Back button handler that forwards the click to the fragment's activity.
 */
public final class BackClickListener implements View.OnClickListener {
    public final SearchNatIdFragment owner;

    public BackClickListener(SearchNatIdFragment searchNatIdFragment) {
        this.owner = searchNatIdFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        m_2 fragment = this.owner;
        int position = SearchNatIdFragment.DEFAULT_POSITION;
        j_2.e(fragment, "this$0");
        ComponentActivity activity = fragment.O0();
        // When no activity comes back, the click is ignored instead of going back.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
