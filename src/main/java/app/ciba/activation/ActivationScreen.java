package app.ciba.activation;

import app.ui.base.ErrorView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The screen an activation presenter drives: the activation view, plus the error dialog, which is
 * the view's own error dialog (onValueChanged).
 */
public interface ActivationScreen extends ActivationView2, ErrorView {

    @Override
    default void showError(int titleRes, int detailsRes, Function0<Unit> onClickAction) {
        onValueChanged(titleRes, detailsRes, onClickAction);
    }
}
