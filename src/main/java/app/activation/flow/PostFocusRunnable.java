/*
 * Reads the fragment's _code binding and, when both it and its one field are present, posts a
 * FocusEditTextRunnable onto that field's message queue, so focusing happens on a later pass
 * rather than inside this run.
 */
package app.activation.flow;

import android.widget.EditText;

import app.ui.binding.EditFormBinding;

public final class PostFocusRunnable implements Runnable {
	public PostFocusRunnable(OtpValidationFragment fragment) {
		this.fragment = fragment;
	}

	public final OtpValidationFragment fragment;

	@Override
	public final void run() {
		EditFormBinding binding = fragment._code;
		EditText editText;
		if (binding == null) {
			editText = null;
		} else {
			editText = binding.one;
		}
		if (editText != null) {
			editText.post(new FocusEditTextRunnable(editText, fragment));
		}
	}
}
