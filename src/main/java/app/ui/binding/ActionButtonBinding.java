/*
 * Holds the root ConstraintLayout and the Button of a button layout. The constructor also receives
 * an icon container, a title, a subtitle and an icon, but stores only the root and the button.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionButtonBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    public ActionButtonBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout iconContainer,
        @NonNull TextView title,
        @NonNull TextView subtitle,
        @NonNull Button button,
        @NonNull ImageView icon) {
      this.rootView = rootView;
        this.button = button;
    }
}
