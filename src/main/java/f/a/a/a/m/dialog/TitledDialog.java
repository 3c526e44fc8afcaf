package f.a.a.a.m.dialog;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class TitledDialog {
    public final Activity activity;
    public final String title;

    public TitledDialog(Activity activity, String title) {
        // Only the title goes through Intrinsics.e; the activity is stored without it.
        Intrinsics.checkNotNullParameter(title, "title");
        this.activity = activity;
        this.title = title;
    }
}
