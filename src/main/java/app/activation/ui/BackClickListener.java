/*
 * Click handler that asks the activity hosting the search-result fragment to handle a back press,
 * as the system back button would.
 */
package app.activation.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackClickListener implements View.OnClickListener {
    public final SearchNatIdResultFragment fragment;

    public BackClickListener(SearchNatIdResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.requireActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
