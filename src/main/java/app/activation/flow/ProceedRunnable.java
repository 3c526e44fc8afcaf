/*
 * Ends a loading phase on the fragment: it hides the loading state, dismisses the loading dialog
 * if there is one, and only then posts a new ActivationResult to the default EventBus.
 */
package app.activation.flow;

import f.a.a.a.m.activation.ActivationResult;

import androidx.fragment.app.DialogFragment;

public final class ProceedRunnable implements Runnable {
	public ProceedRunnable(OtpValidationFragment fragment) {
		this.fragment = fragment;
	}

	public final OtpValidationFragment fragment;

	@Override
	public final void run() {
		fragment.hideLoading();
		DialogFragment dialog = fragment.loadingDialog;
		if (dialog != null) {
			dialog.dismiss();
		}
		org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationResult());
	}
}
