/*
 * Click handler that calls resetActivation on the owning fragment's presenter, which in
 * ActivationPresenter wipes app data through AppResetter and posts an ActivationHandler event;
 * taps are ignored while no presenter is set.
 */
package app.activation.ui.channel;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {
    public final ChannelSelectionFragment fragment;

    public ResetClickListener(ChannelSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChannelSelectionFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ActivationActions presenter = fragment.presenter;
        if (presenter != null) {
            presenter.resetActivation();
        }
    }
}
