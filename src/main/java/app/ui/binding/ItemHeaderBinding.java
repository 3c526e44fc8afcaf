/*
 * Holds a header item's root, its nested HeaderActivationBinding and its title text. The
 * constructor stores the header binding as content and the title text view as titleText. It does
 * not keep the guideline or the two image views.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ItemHeaderBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderActivationBinding content;

    @NonNull
    public final TextView titleText;

    public ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline verticalGuideLine,
        @NonNull HeaderActivationBinding header,
        @NonNull ImageView headerBackgroundImageView,
        @NonNull TextView titleTextView,
        @NonNull ImageView titleImageView) {
      this.rootView = rootView;
        this.content = header;
        this.titleText = titleTextView;
    }
}
