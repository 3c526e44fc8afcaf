package app.activation.flow;

import android.view.View;

/**
 * Same action as ResendClickListener: both call the fragment's resendCode.
 */
public final class RetryClickListener implements View.OnClickListener {
	public RetryClickListener(OtpValidationFragment fragment) {
		this.fragment = fragment;
	}

	public final OtpValidationFragment fragment;

	@Override
	public final void onClick(View v) {
		fragment.resendCode();
	}
}
