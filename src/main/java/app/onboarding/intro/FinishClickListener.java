package app.onboarding.intro;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
	public FinishClickListener(IntroductionFragment fragment) {
		this.fragment = fragment;
	}

	public final IntroductionFragment fragment;

	@Override
	public final void onClick(View v) {
		IntroductionCallbacks presenter = fragment.presenter;
		// The presenter is created in the fragment's onResume, so it may still be null.
		if (presenter != null) {
			presenter.onFinishClicked();
		}
	}
}
