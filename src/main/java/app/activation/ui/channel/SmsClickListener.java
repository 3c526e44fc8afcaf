/*
 * Click handler that asks the owning fragment's presenter to select SMS delivery, which in
 * ActivationPresenter shows progress and requests an activation code; nothing happens while the
 * fragment has no presenter.
 */
package app.activation.ui.channel;

import android.view.View;

import app.auth.model.DeliveryMethod;

import kotlin.jvm.internal.Intrinsics;

public final class SmsClickListener implements View.OnClickListener {
    public final ChannelSelectionFragment fragment;

    public SmsClickListener(ChannelSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChannelSelectionFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ActivationActions presenter = fragment.presenter;
        if (presenter != null) {
            presenter.selectChannel(DeliveryMethod.SMS);
        }
    }
}
