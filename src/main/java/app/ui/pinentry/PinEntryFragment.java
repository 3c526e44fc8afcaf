package app.ui.pinentry;

import androidx.fragment.app.FragmentActivity;

import app.ui.base.BaseActivity;
import f.a.a.a.u.g.b0.pinpad.AbstractPinpadFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * PIN pad screen where a new PIN is typed twice: first entry, then confirmation. The presenter
 * drives it through PinView; subclasses give the texts of each step.
 */
public abstract class PinEntryFragment extends AbstractPinpadFragment implements PinView {

    /**
     * Null until the subclass has created it.
     */
    public abstract PinPresenter getPinPresenter();

    /**
     * Shows the first entry.
     */
    public abstract void showFirstStep();

    /**
     * Shows or hides the loading dialog.
     */
    public abstract void showLoading(boolean loading);

    /**
     * Receives the session token once the wallet is set up.
     */
    public abstract void onJwtReceived(String jwt);

    /**
     * Returns false when the press was handled here and the page must stay.
     */
    public abstract boolean handleBackPressed();

    @Override
    public void updateViews() {
        showFirstStep();
    }

    @Override
    public void setPinLength(int length) {
        showPinLength(length);
    }

    @Override
    public void showInvalid() {
        shakePinDots();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        showLoading(visible);
    }

    @Override
    public void showReport(String report) {
        onJwtReceived(report);
    }

    /**
     * Error dialog of the host activity; nothing is shown under another activity.
     */
    @Override
    public void onValueChanged(Integer title, int message, Function0<Unit> action) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showErrorDialog(title, message, action);
        }
    }

    @Override
    public boolean allowsBack() {
        return handleBackPressed();
    }
}
