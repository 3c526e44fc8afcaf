package app.ui.challenge;

import app.ui.common.base.BasePresenter;

/**
 * Presenter contract for the challenge screen, adding only refresh to BasePresenter.
 */
public interface ChallengeListener extends BasePresenter {
    void refresh();
}
