package app.auth.session2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a fragment and message until run. Both are passed on to b.d0.a.h2 only at that point, not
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
        b.d0.a.h2(fragment, message);
    }

}
