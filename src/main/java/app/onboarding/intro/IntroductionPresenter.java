/*
 * Turns introduction clicks into actions. Finish posts a new ActivationState to the default
 * EventBus, and skip asks the view to show the explanation. Skip does nothing if view is null.
 */
package app.onboarding.intro;

import f.a.a.a.m.activation.ActivationState;

public final class IntroductionPresenter implements IntroductionCallbacks {

	public IntroductionPresenter(IntroductionView view) {
		this.view = view;
	}

	public IntroductionView view;

	@Override
	public void onFinishClicked() {
		org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationState());
	}

	@Override
	public void onSkipClicked() {
		IntroductionView view2 = view;
		if (view2 != null)
			view2.showExplanation();
	}
}
