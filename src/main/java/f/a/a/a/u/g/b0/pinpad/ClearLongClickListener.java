/*
 * Handles a long press on the keypad's back key by asking the fragment's presenter to clear the
 * whole pin.
 */
package f.a.a.a.u.g.b0.pinpad;

import android.view.View;

import app.health.client.wallet.ui.base.pin.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class ClearLongClickListener implements View.OnLongClickListener {
    public final AbstractPinpadFragment fragment;

    public ClearLongClickListener(AbstractPinpadFragment abstractPinpadFragment) {
        this.fragment = abstractPinpadFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        AbstractPinpadFragment abstractPinpadFragment = this.fragment;
        int i = AbstractPinpadFragment.ZERO_FLAG;
        Intrinsics.checkNotNullParameter(abstractPinpadFragment, "this$0");
        // Nothing is cleared while getPresenter returns null.
        BasePresenter presenter = abstractPinpadFragment.getPresenter();
        if (presenter != null) {
            presenter.clearPin();
        }
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }
}
