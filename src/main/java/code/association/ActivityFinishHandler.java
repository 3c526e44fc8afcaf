/*
 * Back-press strategy that finishes the given activity and always returns false.
 */
package code.association;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityFinishHandler implements BackPressHandler {

    @Override
    public boolean handleBack(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.finish();
        return false;
    }
}
