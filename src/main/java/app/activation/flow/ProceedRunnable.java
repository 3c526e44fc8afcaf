package app.activation.flow;

import f.a.a.a.m.activation.ActivationResult;

import b.p.c.l_2;

public final class ProceedRunnable implements Runnable {
	public ProceedRunnable(OtpValidationFragment fragment) {
		this.fragment = fragment;
	}

	public final OtpValidationFragment fragment;

	@Override
	public final void run() {
		fragment.E0();
		l_2 dialog = fragment.dialog;
		if (dialog != null) {
			// This step runs only when a dialog is set. The result event is posted either way.
			dialog.v2();
		}
		m.a.a.c.b().g(new ActivationResult());
	}
}
