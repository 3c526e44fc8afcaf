/*
 * Holds a label row: the root ConstraintLayout and the single TextView it shows, both stored
 * exactly as the caller passes them.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemLabelBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    public ItemLabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label) {
      this.rootView = rootView;
        this.label = label;
    }
}
