package f.a.a.a.m.dialog;

import android.app.Activity;

import h.v.c.j_2;

public final class TitledDialog {
    public final Activity activity;
    public final String title;

    public TitledDialog(Activity activity, String title) {
        // Only the title goes through j_2.e; the activity is stored without it.
        j_2.e(title, "title");
        this.activity = activity;
        this.title = title;
    }
}
