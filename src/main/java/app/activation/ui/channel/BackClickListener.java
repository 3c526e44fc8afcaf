/*
 * Click handler that forwards a tap to the owning fragment's presenter as goBack, which in
 * ActivationPresenter passes it on to the view; a tap is ignored while the fragment has no
 * presenter.
 */
package app.activation.ui.channel;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final ChannelSelectionFragment fragment;

    public BackClickListener(ChannelSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChannelSelectionFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ActivationActions presenter = fragment.presenter;
        if (presenter != null) {
            presenter.goBack();
        }
    }
}
