/*
 * Holds a summary row's root, one divider, and its title and value texts. The constructor stores
 * the start divider as divider and titleTextView as titleText. The end divider and the parameter
 * named title are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SummaryItemBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public SummaryItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull View endDivider,
        @NonNull View startDivider,
        @NonNull TextView title,
        @NonNull TextView titleTextView,
        @NonNull TextView value) {
      this.rootView = rootView;
        this.divider = startDivider;
        this.titleText = titleTextView;
        this.valueText = value;
    }
}
