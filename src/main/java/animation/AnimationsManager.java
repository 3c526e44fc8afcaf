package animation;

import java.util.HashMap;
import java.util.Map;

/**
 * The animations of the app by tag, each loaded once until it is released.
 */
public final class AnimationsManager {

    private static final AnimationsManager INSTANCE = new AnimationsManager();

    public final Map<String, AnimationController> animations = new HashMap<>();

    public static AnimationsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Has the listener load the frames the first time, then tells it that they can be played.
     */
    public void prepareAnimation(String tag, AnimationListener listener) {
        AnimationController controller = animations.get(tag);
        if (controller == null || controller.state == AnimationController.AnimationState.DESTROYED) {
            controller = new AnimationController(tag, listener);
            animations.put(tag, controller);
            controller.state = AnimationController.AnimationState.LOADING;
            controller.drawable = listener.loadAnimation(tag);
            controller.state = AnimationController.AnimationState.READY;
        }
        listener.onAnimationReady(tag);
    }
}
