/*
 * Holds one Activity reference, fixed at construction; null is not rejected.
 */
package f.a.a.a.m.dialog;

import android.app.Activity;

public final class ActivityDialog {
    public final Activity activity;

    public ActivityDialog(Activity activity) {
        this.activity = activity;
    }
}
