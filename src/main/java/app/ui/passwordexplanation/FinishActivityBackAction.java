/*
 * Finishes the given activity itself and returns false, so callers that honour the result skip the
 * default back handling.
 */
package app.ui.passwordexplanation;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishActivityBackAction implements BackAction
{
    @Override
    public final boolean handle(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.finish();
        return false;
    }

}
