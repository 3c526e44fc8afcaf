package f.a.a.a.m.challenge;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeContainer {
    public final Activity activity;
    public final String containerKey;

    public ChallengeContainer(Activity activity, String containerKey) {
        // Only containerKey goes through Intrinsics.e; the activity is stored without that call.
        Intrinsics.checkNotNullParameter(containerKey, "containerKey");
        this.activity = activity;
        this.containerKey = containerKey;
    }
}
