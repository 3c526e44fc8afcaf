package animation;

import android.graphics.drawable.AnimationDrawable;

/**
 * The screen that shows the animations the AnimationsManager prepares, each known by its tag.
 */
public interface AnimationListener {

    AnimationDrawable loadAnimation(String tag);

    void onAnimationReady(String tag);

    void releaseAnimation(String tag);

    void removeAnimation(String tag);
}
