/*
 * Play services task listener that resumes the activation request once the SMS Retriever start
 * task finishes. It holds the presenter and chosen method captured at creation and calls
 * sendActivation with them; onComplete ignores the task's result, so success, failure and
 * cancellation all lead to the request.
 */
package app.activation.ui.channel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.auth.model.DeliveryMethod;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelCompleteListener implements OnCompleteListener {
    public final ActivationPresenter presenter;

    public final DeliveryMethod channelType;

    public ChannelCompleteListener(ActivationPresenter presenter, DeliveryMethod deliveryMethod) {
        this.presenter = presenter;
        this.channelType = deliveryMethod;
    }

    @Override
    public final void onComplete(Task task) {
        ActivationPresenter presenter = this.presenter;
        DeliveryMethod channelType = this.channelType;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(channelType, "$channelType");
        Intrinsics.checkNotNullParameter(task, "it");
        presenter.sendActivation(channelType);
    }
}
