/*
 * Sends a click on the code association header back button to the host activity's onBackPressed.
 */
package code.association;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CodeAssociationBackClickListener implements View.OnClickListener {
    public final CodeAssociationFragment fragment;

    @Override
    public final void onClick(View p0) {
        CodeAssociationFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentActivity activity = this$0.getActivity();
        // A fragment that is not attached to an activity gets null from getActivity, so the click
        // is dropped instead of throwing.
        if (activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    public CodeAssociationBackClickListener(CodeAssociationFragment codeAssociationFragment) {
        this.fragment = codeAssociationFragment;
    }
}
