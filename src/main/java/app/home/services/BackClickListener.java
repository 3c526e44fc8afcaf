/*
 * Click handler that returns from the services screen by telling the host fragment's activity to
 * handle a back press, as if the system back key were used.
 */
package app.home.services;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handle on cancel click.
 */
public final class BackClickListener implements View.OnClickListener {

    /**
     * Host View.
     */
    public final ServicesFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host View.
     */
    public BackClickListener(ServicesFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(final View view) {
        final ServicesFragment fragment = this.fragment;
        ServicesFragment.Companion companion = ServicesFragment.Companion;
        // Throws a Kotlin null-parameter exception at click time if the listener was built with a
        // null fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity throws IllegalStateException when the fragment is no longer attached to
        // an activity.
        fragment.requireActivity().onBackPressed();
    }
}
