/*
 * Presenter side of the introduction screen, which receives finish and skip clicks forwarded by
 * the listeners.
 */
package app.onboarding.intro;

public interface IntroductionCallbacks {
	void onFinishClicked();
	void onSkipClicked();
}
