/*
 * Dialog listener that, whichever button is pressed, calls onBackPressed on the activity returned
 * by the held PinPasswordFragment's getActivity, and does nothing when that activity is null.
 */
package app.auth.session2;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressDialogListener implements DialogInterface.OnClickListener
{
    public final PinPasswordFragment fragment;

    public BackPressDialogListener (PinPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick (DialogInterface dialog, int which)
    {
        PinPasswordFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}
