/*
 * Pairs an Activity with a visibility flag; both are fixed at construction, and neither is checked
 * for null.
 */
package f.a.a.a.m.dialog;

import android.app.Activity;

public final class DialogState {
    public final Activity activity;
    public final boolean visible;

    public DialogState(Activity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }
}
