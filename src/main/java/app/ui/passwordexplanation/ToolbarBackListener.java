package app.ui.passwordexplanation;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards the click to the host activity's back handling. Does nothing when fragment.requireActivity() yields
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
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ComponentActivity activity = fragment.requireActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
