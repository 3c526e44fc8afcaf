package app.about.view;

import android.view.View;

public final class CguClickListener implements View.OnClickListener{

    public final AboutMainFragment fragment;

    /**
     * Set as clicklistener to the about cgu section
     *
     * @param fragment : fragment whose actions handle the click
     */
    public CguClickListener(AboutMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Actions are read when the click happens, not at construction. When they are null, the
        // click does nothing.
        AboutActions aboutAction = fragment.actions;
        if (aboutAction != null) {
            aboutAction.openCgu();
        }
    }
}
