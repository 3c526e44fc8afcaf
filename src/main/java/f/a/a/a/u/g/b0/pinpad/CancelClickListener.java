package f.a.a.a.u.g.b0.pinpad;

import android.view.View;

import app.health.client.wallet.ui.base.pin.BasePresenter;

import h.v.c.j_2;

/**
 * A tap on the back key removes only the last digit. A long press on the same key clears
 * everything through ClearLongClickListener.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final AbstractPinpadFragment fragment;

    public CancelClickListener(AbstractPinpadFragment abstractPinpadFragment) {
        this.fragment = abstractPinpadFragment;
    }

    @Override
    public final void onClick(View view) {
        AbstractPinpadFragment abstractPinpadFragment = this.fragment;
        int i = AbstractPinpadFragment.ZERO_FLAG;
        j_2.e(abstractPinpadFragment, "this$0");
        BasePresenter presenter = abstractPinpadFragment.getPresenter();
        if (presenter != null) {
            presenter.deleteLastDigit();
        }
    }
}
