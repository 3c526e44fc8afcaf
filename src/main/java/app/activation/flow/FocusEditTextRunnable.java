/*
 * Requests focus for the given field, then calls the fragment's onFocusChange with true itself,
 * whatever requestFocus returned.
 */
package app.activation.flow;

import android.widget.EditText;

public final class FocusEditTextRunnable implements Runnable {
	public FocusEditTextRunnable(EditText editText, OtpValidationFragment fragment) {
		this.editText = editText;
		this.fragment = fragment;
	}

	public final EditText editText;
	public final OtpValidationFragment fragment;

	@Override
	public final void run() {
		editText.requestFocus();
		fragment.onFocusChange(editText, true);
	}
}
