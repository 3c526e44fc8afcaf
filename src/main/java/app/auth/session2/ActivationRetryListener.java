/*
 * Click listener that ignores the clicked view and calls allowsBack on the held
 * PinPasswordFragment for every click.
 */
package app.auth.session2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ActivationRetryListener implements View.OnClickListener
{
    public final PinPasswordFragment fragment;

    public ActivationRetryListener (PinPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick (View view)
    {
        PinPasswordFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.allowsBack();
    }
}
