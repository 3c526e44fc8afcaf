package app.ui.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.auth.session.SessionTimeoutManager;
import app.ui.common.dialog.ErrorDialogView;
import f.a.a.a.m.dialog.DialogState;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's activities. It registers each one with EventBus for its whole life, so the
 * subclasses' @Subscribe methods receive their events, shows the shared loading dialog when one of
 * its fragments posts a DialogState, and shows the error dialogs the fragments ask for.
 */
public abstract class BaseActivity extends AppCompatActivity implements ErrorDialogView {
    /**
     * Whether the window is kept out of screenshots and the recent-apps preview (FLAG_SECURE).
     */
    public final boolean isSecure;

    public BaseActivity() {
        this(true);
    }

    public BaseActivity(boolean isSecure) {
        this.isSecure = isSecure;
    }

    /**
     * Kotlin default-argument form: bit 1 of defaults replaces isSecure with its default, true.
     */
    public BaseActivity(boolean isSecure, int defaults) {
        this((defaults & 1) != 0 || isSecure);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSecure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Subclasses may register themselves too, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Each touch or key, including those in dialogs (ActivityCallbackWrapper), pushes back the
     * five-minute timeout of an open session.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        SessionTimeoutManager manager = SessionTimeoutManager.instance;
        if (manager != null && manager.isSessionActive()) {
            manager.restartTimeout();
        }
    }

    /**
     * Shows or hides the loading dialog for the fragments of this activity; events for another
     * activity are ignored. The dialog is touched on the main thread whatever thread posted.
     */
    @Subscribe
    public void onDialogStateEvent(DialogState event) {
        if (event.activity == this) {
            runOnUiThread(new DelayedNavigationRunnable(event.visible, this));
        }
    }

    /**
     * Error dialog with an optional title (an error code), a message and an OK button that runs
     * action, when there is one. It can only be closed with that button.
     */
    @Override
    public void showErrorDialog(Integer title, int message, Function0<Unit> action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.common_ok, new ConfirmClickListener(action));
        builder.show();
    }
}
