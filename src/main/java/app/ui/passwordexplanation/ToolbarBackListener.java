package app.ui.passwordexplanation;

import android.view.View;

import androidx.activity.ComponentActivity;

import h.v.c.Intrinsics;

/**
 * Forwards the click to the host activity's back handling. Does nothing when fragment.O0() yields
 * no activity.
 */
public final class ToolbarBackListener implements View.OnClickListener
{
    public final PasswordExplanationFragment fragment;

    public ToolbarBackListener (PasswordExplanationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick (View view)
    {
        PasswordExplanationFragment fragment = this.fragment;
        Intrinsics.e(fragment, "this$0");
        ComponentActivity activity = fragment.O0();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
