package app.activation.ui.channel;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button handler that opens the coordinates update page, using the context from requireContext().
 * Nothing happens when the fragment has no presenter.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final ChannelSelectionFragment fragment;

    public UpdateDialogListener(ChannelSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChannelSelectionFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ActivationActions presenter = fragment.presenter;
        if (presenter != null) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            presenter.openCoordinatesPage(context);
        }
    }
}
