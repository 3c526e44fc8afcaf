/*
 * Passes a tap on the keypad's 7 key to the fragment's presenter as onDigitEntered(7);
 * onViewCreated attaches it to pinNumber7Tv.
 */
package f.a.a.a.u.g.b0.pinpad;

import android.view.View;

import app.health.client.wallet.ui.base.pin.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class Digit7ClickListener implements View.OnClickListener {
    public final AbstractPinpadFragment fragment;

    public Digit7ClickListener(AbstractPinpadFragment abstractPinpadFragment) {
        this.fragment = abstractPinpadFragment;
    }

    @Override
    public final void onClick(View view) {
        AbstractPinpadFragment abstractPinpadFragment = this.fragment;
        int i = AbstractPinpadFragment.ZERO_FLAG;
        Intrinsics.checkNotNullParameter(abstractPinpadFragment, "this$0");
        BasePresenter presenter = abstractPinpadFragment.getPresenter();
        // While there is no presenter, getPresenter returns null and the tap is dropped without
        // effect.
        if (presenter != null) {
            presenter.onDigitEntered(7);
        }
    }
}
