/*
 * Keeps the first ConstraintLayout passed to the constructor as the public root of a bound layout.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardRootBinding {
    public CardRootBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
    }

    public final ConstraintLayout root;

}
