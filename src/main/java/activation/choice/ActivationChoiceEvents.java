/*
 * Implements the choice actions by posting fresh events on the default EventBus: a help request
 * posts an ActivationPayload and a scan request posts an ActivationError.
 */
package activation.choice;

import f.a.a.a.m.activation.ActivationError;
import f.a.a.a.m.activation.ActivationPayload;

import org.greenrobot.eventbus.EventBus;

public final class ActivationChoiceEvents implements ActivationChoiceListener {


    @Override
    public void onHelpRequested() {
        EventBus.getDefault().post(new ActivationPayload());
    }

    @Override
    public void onScanRequested() {
        EventBus.getDefault().post(new ActivationError());
    }

}
