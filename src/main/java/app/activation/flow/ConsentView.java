package app.activation.flow;

import android.content.Context;

import b.p.c.r;

/**
 * Callers supply the context on every call, so implementations need not keep one.
 */
public interface ConsentView {
	void showFragment(r context);
	void showHelp(Context context);
	void showMessage(String message, Context context);
}
