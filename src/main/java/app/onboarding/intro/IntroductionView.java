/*
 * The callback the presenter uses to ask the screen to open the explanation dialog.
 */
package app.onboarding.intro;

public interface IntroductionView {
	void showExplanation();
}
