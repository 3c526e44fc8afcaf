/*
 * Presenter for the home card tab; it keeps its own HomeCardView reference, which
 * HomeCardFragment.onResume uses to show or slide messages.
 */
package app.cps.card.copy;

import app.wallet.settings.dialog.RevocationPresenter;

/**
 * The presenter of {@link HomeCardFragment}
 */
public final class HomeCardPresenter extends RevocationPresenter implements CardPresenterMarker {
    public HomeCardView view;

    public HomeCardPresenter(HomeCardView view) {
        super(view);
        this.view = view;
    }
}
