/*
 * Holds a title row's root, its title text view and an inner container ConstraintLayout. The
 * constructor stores each parameter as given, with titleTv becoming title.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemTitleBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout container;

    public ItemTitleBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView titleTv,
        @NonNull ConstraintLayout container) {
      this.rootView = rootView;
        this.title = titleTv;
        this.container = container;
    }
}
