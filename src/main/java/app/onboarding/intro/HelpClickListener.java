/*
 * Stateless click listener shared through one static instance; each click posts a new
 * ActivationToken to the default EventBus.
 */
package app.onboarding.intro;

import android.view.View;

import f.a.a.a.m.activation.ActivationToken;

public final class HelpClickListener implements View.OnClickListener {
	public static final HelpClickListener instance = new HelpClickListener();

	@Override
	public final void onClick(View v) {
		org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationToken());
	}
}
