/*
 * Turns a tap on the keypad's back key into a deleteLastDigit call on the fragment's presenter;
 * onViewCreated attaches it.
 */
package f.a.a.a.u.g.b0.pinpad;

import android.view.View;

import app.health.client.wallet.ui.base.pin.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final AbstractPinpadFragment fragment;

    public CancelClickListener(AbstractPinpadFragment abstractPinpadFragment) {
        this.fragment = abstractPinpadFragment;
    }

    @Override
    public final void onClick(View view) {
        AbstractPinpadFragment abstractPinpadFragment = this.fragment;
        int i = AbstractPinpadFragment.ZERO_FLAG;
        // Throws NullPointerException if the listener was built with a null fragment.
        Intrinsics.checkNotNullParameter(abstractPinpadFragment, "this$0");
        // getPresenter may return null before the presenter exists, and the tap is then ignored.
        BasePresenter presenter = abstractPinpadFragment.getPresenter();
        if (presenter != null) {
            presenter.deleteLastDigit();
        }
    }
}
