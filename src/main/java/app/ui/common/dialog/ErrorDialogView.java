package app.ui.common.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows an error dialog: an optional title (an error code), a message and an action run when it
 * is closed.
 */
public interface ErrorDialogView {
    void showErrorDialog(Integer title, int message, Function0<Unit> action);
}
