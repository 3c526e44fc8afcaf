package app.activation;

import android.content.DialogInterface;

import app.ui.base.NavigationFragment;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Dialog click listener tied to one ActivationRootFragment.
 */
public final class IntroClickListener implements DialogInterface.OnClickListener {
    public final ActivationRootFragment fragment;

    public IntroClickListener(ActivationRootFragment activationRootFragment) {
        this.fragment = activationRootFragment;
    }

    /**
     * The button index is ignored, so any click opens IntroductionFragment with an empty argument
     * array.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivationRootFragment activationRootFragment = this.fragment;
        int defaultFlag = ActivationRootFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(activationRootFragment, "this$0");
        NavigationFragment.showFragmentWithDefaults(activationRootFragment, "IntroductionFragment", new Serializable[0], null, true, 4, null);
    }
}
