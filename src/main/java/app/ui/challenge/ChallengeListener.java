/*
 * Presenter contract for the challenge screen, adding only refresh() to BasePresenter.
 */
package app.ui.challenge;

import app.health.client.wallet.ui.base.pin.BasePresenter;

public interface ChallengeListener extends BasePresenter {
    void refresh();
}
