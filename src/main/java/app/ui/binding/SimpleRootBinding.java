/*
 * Exposes the ConstraintLayout passed first to the constructor as root; the second argument is a
 * nested CguBinding.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleRootBinding {
    public SimpleRootBinding(ConstraintLayout constraintLayout, CguBinding cguBinding) {
        this.root = constraintLayout;
    }

    public final ConstraintLayout root;
}
