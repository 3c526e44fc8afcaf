package app.ui.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A screen that shows an error with a title and a details string resource, and runs
 * onClickAction, when given, once the user closes it.
 */
public interface ErrorView {
    void showError(int titleRes, int detailsRes, Function0<Unit> onClickAction);
}
