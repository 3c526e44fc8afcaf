package app.ui.passwordexplanation;

import android.app.Activity;

/**
 * Custom action for back button and back press events.
 */
public interface BackAction {

    /**
     * Handles a back action.
     *
     * @param activity Activity performing the back action.
     *
     * @return True to do the default back action, false otherwise.
     */
    boolean handle(final Activity activity);
}
