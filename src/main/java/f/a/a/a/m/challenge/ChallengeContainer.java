package f.a.a.a.m.challenge;

import android.app.Activity;

import h.v.c.j_2;

public final class ChallengeContainer {
    public final Activity activity;
    public final String containerKey;

    public ChallengeContainer(Activity activity, String containerKey) {
        // Only containerKey goes through j_2.e; the activity is stored without that call.
        j_2.e(containerKey, "containerKey");
        this.activity = activity;
        this.containerKey = containerKey;
    }
}
