/*
 * Wraps one Views.toast call with the stored fragment and message, so the toast can be posted or
 * run later as a Runnable.
 */
package app.activation.flow;

import app.util.Views;

public final class ErrorMessageRunnable implements Runnable {
	public ErrorMessageRunnable(OtpValidationFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	public final OtpValidationFragment fragment;
	public final String message;

	@Override
	public final void run() {
		Views.toast(fragment, message);
	}
}
