/*
 * Default ResultCallback: each result posts a new ChallengeDetails event to the default EventBus.
 */
package app.challenge.result;

import f.a.a.a.m.challenge.ChallengeDetails;

import org.greenrobot.eventbus.EventBus;

public final class EventBusResultCallback implements ResultCallback {
    @Override
    public void onResult() {
        EventBus.getDefault().post(new ChallengeDetails());
    }
}
