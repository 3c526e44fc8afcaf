/*
 * Holds a row's root ConstraintLayout and its text view, stored as text. The image view passed to
 * the constructor is not kept.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemIconTextBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView text;

    public ItemIconTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
        @NonNull TextView textView) {
      this.rootView = rootView;
        this.text = textView;
    }
}
