/*
 * Defers a fragment.showKeyboard call for one field, so the call can be posted as a Runnable
 * instead of made inline.
 */
package app.activation.flow;

import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
	public ShowKeyboardRunnable(OtpValidationFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	public final OtpValidationFragment fragment;
	public final EditText editText;

	@Override
	public final void run() {
		fragment.showKeyboard(editText);
	}
}
