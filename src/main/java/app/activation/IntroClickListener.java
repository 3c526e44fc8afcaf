package app.activation;

import android.content.DialogInterface;

import app.auth.session.AppResetter;
import f.a.a.a.m.activation.ActivationPayload;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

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
        // The lapsed activation ends as the channel screen's restart does: the app is reset and
        // ActivationPayload's handler clears the deadline and shows IntroductionFragment, so a new
        // activation link is taken again.
        new AppResetter().resetApp(activationRootFragment.requireContext());
        EventBus.getDefault().post(new ActivationPayload());
    }
}
