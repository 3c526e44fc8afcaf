package app.ui.infobar;

import android.view.MotionEvent;
import android.view.View;

import b.i.k.g_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener de touché sur un message d'information.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final g_2 gestureDetector;

    public GestureTouchListener(g_2 gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        g_2 detector = this.gestureDetector;
        Intrinsics.e(detector, "$gestureDetector");
        return ((g_2.b_2) detector.a).a.onTouchEvent(motionEvent);
    }
}
