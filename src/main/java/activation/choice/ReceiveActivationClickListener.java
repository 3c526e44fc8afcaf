/*
 * Starts AskActivationActivity with an explicit Intent, launched from the choice fragment it was
 * built with.
 */
package activation.choice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fr.obrilio.esante.wallet.ui.askactivation.AskActivationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveActivationClickListener implements View.OnClickListener {

    public final ActivationChoiceFragment fragment;

    @Override
    public final void onClick(View p0) {
        ActivationChoiceFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // requireContext throws IllegalStateException when the fragment is not attached, whereas
        // the sibling listeners ignore a missing listener; a click on a detached fragment
        // therefore fails instead of doing nothing.
        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        this$0.startActivity(new Intent(context, AskActivationActivity.class));
    }


    public ReceiveActivationClickListener(ActivationChoiceFragment activationChoiceFragment) {
        this.fragment = activationChoiceFragment;
    }
}
