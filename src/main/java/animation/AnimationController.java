package animation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * One frame animation and the image it plays in.
 */
public final class AnimationController {

    /**
     * The order counts: the states from LOADING on have frames or are getting them.
     */
    public enum AnimationState {
        IDLE, LOADING, READY, PLAYING, PAUSED, DESTROYED
    }

    public final String tag;
    public final AnimationListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AnimationState state = AnimationState.IDLE;
    public AnimationDrawable drawable;
    public ImageView imageView;

    /**
     * Ends a one-shot run: the animation can be played again, and the screen takes its image away.
     */
    public final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            if (drawable != null) {
                drawable.stop();
            }
            state = AnimationState.READY;
            listener.removeAnimation(tag);
        }
    };

    public AnimationController(String tag, AnimationListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    public void release() {
        handler.removeCallbacks(clearTask);
        if (drawable != null) {
            drawable.stop();
        }
        listener.releaseAnimation(tag);
        drawable = null;
        imageView = null;
        state = AnimationState.DESTROYED;
    }
}
