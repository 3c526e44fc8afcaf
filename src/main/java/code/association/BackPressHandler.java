/*
 * Strategy for handling a back press, given the current activity, returning a boolean result.
 */
package code.association;

import android.app.Activity;

public interface BackPressHandler {

    boolean handleBack(Activity activity);
}
