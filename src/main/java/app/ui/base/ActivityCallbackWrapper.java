package app.ui.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

/**
 * Window callback of a dialog that also reports the user's touches and keys to the host activity,
 * as Activity.onUserInteraction, which the activity's own window no longer sees while the dialog
 * has the focus. Everything else goes to the wrapped callback unchanged.
 */
public final class ActivityCallbackWrapper extends WindowCallbackWrapper {
    /**
     * May be null; nothing is reported then.
     */
    public final Activity activity;

    public ActivityCallbackWrapper(Window.Callback callback, Activity activity) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (activity != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onUserInteraction();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (activity != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.onUserInteraction();
        }
        return super.dispatchKeyEvent(event);
    }
}
