package app.activation.flow;

import android.view.View;

/**
 * Behaves exactly like RetryClickListener: both call the fragment's resendCode.
 */
public final class ResendClickListener implements View.OnClickListener {
	public ResendClickListener(OtpValidationFragment fragment) {
		this.fragment = fragment;
	}

	public final OtpValidationFragment fragment;

	@Override
	public final void onClick(View v) {
		fragment.resendCode();
	}
}
