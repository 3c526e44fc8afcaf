/*
 * Editor-action handler for the fields of SearchNatIdFragment that, on the keyboard's done action,
 * takes focus off the field and hides the soft keyboard through the system InputMethodManager. It
 * returns false on every path, so the action is not consumed and the text view's default handling
 * still runs.
 */
package app.ui.contact.input;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardHideListener implements TextView.OnEditorActionListener {
    public final SearchNatIdFragment owner;

    public KeyboardHideListener(SearchNatIdFragment searchNatIdFragment) {
        this.owner = searchNatIdFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Fragment fragment = this.owner;
        int position = SearchNatIdFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // 6 is the "done" IME action
        if (actionId == 6) {
            textView.clearFocus();
            Activity activity = fragment.requireActivity();
            Object systemService = activity == null ? null : activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the service is missing or is not an InputMethodManager, the method returns
            // without hiding the keyboard.
            InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (inputMethodManager == null) {
                return false;
            }
            // The window token ties the hide request to this field's window, and flag 0 asks for
            // no special hide behaviour.
            inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        return false;
    }
}
