package app.onboarding.intro;

import android.view.View;

public final class SkipClickListener implements View.OnClickListener {
	public SkipClickListener(IntroductionFragment fragment) {
		this.fragment = fragment;
	}

	public final IntroductionFragment fragment;

	@Override
	public final void onClick(View v) {
		IntroductionCallbacks presenter = fragment.presenter;
		// Clicks that arrive before onResume has created the presenter are ignored.
		if (presenter != null) {
			presenter.onSkipClicked();
		}
	}
}
