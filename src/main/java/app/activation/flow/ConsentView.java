/*
 * Operations a view offers: show a fragment in an activity, show help, or show a text message,
 * each given a context.
 */
package app.activation.flow;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface ConsentView {
	void showFragment(FragmentActivity context);
	void showHelp(Context context);
	void showMessage(String message, Context context);
}
