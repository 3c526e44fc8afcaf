/*
 * Receives twenty resolved views of the main screen: cards, containers, rows and their texts. It
 * exposes the root, body, button and card layouts, the nested HeaderStackBinding and a title
 * TextView as public fields. No lookup happens here.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MainScreenBinding {

    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout buttonLayout;
    public final ConstraintLayout cardLayout;
    public final HeaderStackBinding headerBinding;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;

    /**
     * Parameters are positional and many share a type. Passing two ConstraintLayouts or two
     * TextViews in swapped order compiles but exposes the wrong view.
     */
    public MainScreenBinding(ConstraintLayout rootLayout, CardView topCard, LinearLayout topContainer,
            ConstraintLayout firstRow, TextView firstRowText, ConstraintLayout bodyLayout, TextView secondRowText,
            ConstraintLayout secondRow, HeaderStackBinding headerBinding, CardView bottomCard,
            ConstraintLayout thirdRow, TextView thirdRowText, ConstraintLayout buttonLayout, TextView fourthRowText,
            ConstraintLayout cardLayout, TextView fifthRowText, ConstraintLayout sixthRow, TextView titleView,
            TextView sixthRowText, LinearLayout bottomContainer) {
        this.rootLayout = rootLayout;
        this.bodyLayout = bodyLayout;
        this.headerBinding = headerBinding;
        this.buttonLayout = buttonLayout;
        this.cardLayout = cardLayout;
        this.titleView = titleView;
    }
}
