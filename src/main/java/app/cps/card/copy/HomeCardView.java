package app.cps.card.copy;

import android.text.Spanned;

import app.wallet.settings.dialog.SettingsDialogView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The view bound to {@link HomeCardPresenter}
 */
public interface HomeCardView extends SettingsDialogView {

    /**
     * This method is used to display a message on the CPS card view
     */
    void showMessage(Spanned text, MessageStyle level, boolean hasAction);

    /**
     * Slides the shown message away, then runs onFinished.
     */
    void scrollThen(Function0<Unit> onFinished);
}
