/*
 * Touch listener that hands every touch event to a GestureDetectorCompat, so the detector's
 * gesture callbacks decide how the information message reacts.
 */
package app.ui.infobar;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener de touché sur un message d'information.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetectorCompat gestureDetector;

    public GestureTouchListener(GestureDetectorCompat gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetectorCompat detector = this.gestureDetector;
        Intrinsics.checkNotNullParameter(detector, "$gestureDetector");
        // Returning true consumes the event and the view's own onTouchEvent is skipped; false lets
        // it run.
        return detector.onTouchEvent(motionEvent);
    }
}
