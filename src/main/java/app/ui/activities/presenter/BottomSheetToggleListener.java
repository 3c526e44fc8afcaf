/*
 * Click handler that asks the callback to flip the fragment's help bottom sheet. It reads the
 * sheet's current state and passes the opposite open flag.
 */
package app.ui.activities.presenter;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetToggleListener implements View.OnClickListener {
    public final Function1 callback;
    public final HomeFragment fragment;

    public BottomSheetToggleListener(HomeFragment homeFragment, Function1 callback) {
        this.fragment = homeFragment;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Boolean valueOf;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(this.callback, "$callback");
        BottomSheetBehavior bottomSheetBehavior = this.fragment.helpSheetBehavior;
        // Nothing happens while the fragment has no sheet behavior.
        if (bottomSheetBehavior != null) {
            int state = bottomSheetBehavior.getState();
            // State 3 is BottomSheetBehavior.STATE_EXPANDED and 4 is STATE_COLLAPSED. Expanded
            // passes FALSE and collapsed passes TRUE. Any other state, such as dragging or
            // settling, returns without calling the callback.
            if (state != 3) {
                if (state != 4) {
                    return;
                }
                valueOf = Boolean.TRUE;
            } else {
                valueOf = Boolean.FALSE;
            }
            this.callback.invoke(valueOf);
        }
    }
}
