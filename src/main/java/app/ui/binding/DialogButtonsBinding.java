/*
 * Holds a dialog's two buttons and three of its texts under a ConstraintLayout root. The
 * constructor maps its views onto generically named fields: the action button becomes firstButton,
 * its subtitle becomes firstText, its text view becomes secondText, the cancel button becomes
 * secondButton and the cancel explanation becomes thirdText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogButtonsBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView thirdText;

    /**
     * The action button explanation, the cancel title and the horizontal separator are accepted
     * but not stored. Several TextView parameters sit next to each other, so a swapped argument
     * still compiles.
     */
    public DialogButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
        @NonNull TextView actionButtonExplanation,
        @NonNull TextView actionButtonSubtitle,
        @NonNull TextView actionButtonTextView,
        @NonNull Button cancelActionButton,
        @NonNull TextView cancelActionButtonExplanation,
        @NonNull TextView cancelActionButtonTitle,
        @NonNull View horizontalSeparator) {
      this.rootView = rootView;
        this.firstButton = actionButton;
        this.firstText = actionButtonSubtitle;
        this.secondText = actionButtonTextView;
        this.secondButton = cancelActionButton;
        this.thirdText = cancelActionButtonExplanation;
    }
}
