/*
 * Click listener that dismisses the dialog fragment it was built with; that dialog's close button
 * uses it.
 */
package app.onboarding.intro;

import android.view.View;

public final class ExplanationCloseListener implements View.OnClickListener {
	public ExplanationCloseListener(ExplanationDialogFragment fragment) {
		this.fragment = fragment;
	}

	public final ExplanationDialogFragment fragment;

	@Override
	public final void onClick(View v) {
		fragment.dismiss();
	}
}
