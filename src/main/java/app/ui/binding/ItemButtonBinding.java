/*
 * Holds the root ConstraintLayout and the action button of a button row. The constructor also
 * receives the buttons container and three text views, but stores only the root and the button.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemButtonBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    public ItemButtonBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonsContainer,
        @NonNull Button actionButton, @NonNull TextView actionButtonTitle,
        @NonNull TextView actionButtonSubtitle, @NonNull TextView actionButtonTextView) {
      this.rootView = rootView;
        this.button = actionButton;
    }
}
