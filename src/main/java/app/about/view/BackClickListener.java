package app.about.view;

import android.view.View;

public final class BackClickListener implements View.OnClickListener{

    public final AboutMainFragment fragment;

    /**
     * Set as clicklistener to the about back button
     *
     * @param fragment : fragment whose activity handles the back navigation
     */
    public BackClickListener(AboutMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // requireActivity throws if the fragment is no longer attached to an activity.
        fragment.requireActivity().onBackPressed();
    }
}
