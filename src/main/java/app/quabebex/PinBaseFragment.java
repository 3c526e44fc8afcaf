package app.quabebex;

import androidx.fragment.app.FragmentActivity;

import app.ui.base.BaseActivity;
import app.ui.base.PickerFragment;
import f.a.a.a.m.dialog.DialogState;
import f.a.a.a.m.pin.PinEntry;
import f.a.a.a.u.g.b0.dialog.pinwallet.PinWalletDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the screens that ask for the wallet PIN before an action (home, card, settings,
 * activities). The presenter asks for it with showCredentials, which opens the PIN dialog; the PIN
 * typed there comes back as a PinEntry event and goes to the presenter. The presenter's answers may
 * come from any thread, so they reach the views on the main thread.
 */
public abstract class PinBaseFragment extends PickerFragment implements QuabeBexView {
    public static final int INITIAL_STATE = 0;

    /**
     * Receives the PIN typed; set by the subclasses.
     */
    public PasswordDialogCallback pinPresenter;

    /**
     * The PIN dialog on screen, null when there is none.
     */
    public PinWalletDialogFragment pinView;

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * A PIN typed in this screen's dialog goes to the presenter; other dialogs' PINs are not ours.
     */
    @Subscribe
    public void onPinEntryEvent(PinEntry event) {
        if (event.pinDialog == pinView && pinPresenter != null) {
            pinPresenter.showError(event.pinCode);
        }
    }

    private void runOnUiThread(Runnable task) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    /**
     * Opens the PIN dialog with this title and description.
     */
    @Override
    public void showCredentials(String title, String description, boolean cancelable) {
        runOnUiThread(new ShowPasswordDialogTask(this, title, description, cancelable));
    }

    /**
     * Closes the PIN dialog.
     */
    @Override
    public void clearPassword() {
        runOnUiThread(new DismissPasswordDialogTask(this));
    }

    @Override
    public void showStatus(int titleId, int messageId) {
        runOnUiThread(new ShowAlertDialogTask(this, titleId, messageId));
    }

    /**
     * The wallet can no longer be used: the message is shown, and its OK deletes the wallet.
     */
    @Override
    public void showDialogError(int messageId) {
        runOnUiThread(new ShowInfoDialogTask(this, messageId));
    }

    /**
     * Shown in the PIN dialog, which starts the entry again.
     */
    @Override
    public void showError(int messageId) {
        runOnUiThread(new UpdateProgressTask(this, messageId));
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(new ShowToastTask(this, message));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        EventBus.getDefault().post(new DialogState(getActivity(), visible));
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
}
