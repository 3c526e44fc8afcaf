package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

/**
 * Card item whose root is a CardView, exposing its icon and title text.
 */
public final class CardItemBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView titleText;

    public CardItemBinding(@NonNull CardView rootView, @NonNull AppCompatImageView icon, @NonNull TextView titleText) {
      this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
    }
}
