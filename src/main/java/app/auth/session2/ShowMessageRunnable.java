package app.auth.session2;

import kotlin.jvm.internal.Intrinsics;
import app.util.Views;

/**
 * Holds a fragment and message until run. Both are passed on to Views.toast only at that point, not
 * at construction.
 */
public final class ShowMessageRunnable implements Runnable
{
    public final PinPasswordFragment fragment;
    public final String               message;

    public ShowMessageRunnable (PinPasswordFragment fragment, String message)
    {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run ()
    {
        PinPasswordFragment fragment = this.fragment;
        String message = this.message;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Views.toast(fragment, message);
    }

}
