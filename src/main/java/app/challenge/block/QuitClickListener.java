/*
 * Posts a new ChallengeDetails event on the default EventBus for any click, through one shared
 * instance built in the static initializer.
 */
package app.challenge.block;

import android.view.View;

import f.a.a.a.m.challenge.ChallengeDetails;

import org.greenrobot.eventbus.EventBus;

public final class QuitClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one instance can serve every button.
     */
    public static final QuitClickListener INSTANCE;

    @Override
    public final void onClick(View view) {
        int requestCode = BlockChallengeFragment.REQUEST_CODE;
        EventBus.getDefault().post(new ChallengeDetails());
    }

    static {
        QuitClickListener listener = new QuitClickListener();
        INSTANCE = listener;
    }
}
