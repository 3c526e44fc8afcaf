/*
 * Pull-to-refresh handler for the services screen that marks the providers as not loaded and asks
 * the fragment's provider source to fetch them again.
 */
package app.home.services;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles refresh.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host View.
     */
    public final ServicesFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Host View.
     */
    public RefreshListener(ServicesFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onRefresh() {
        final ServicesFragment fragment = this.fragment;
        ServicesFragment.Companion companion = ServicesFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Reset before any fetch starts. If providerSource is null, it stays false and no request
        // is made.
        fragment.providersLoaded = false;
        final ProviderLoader source = fragment.providerSource;
        if (source != null) {
            source.getProviders();
        }
    }
}
