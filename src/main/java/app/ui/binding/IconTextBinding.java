/*
 * Groups a ConstraintLayout root with one ImageView and one TextView, stored in constructor order
 * as root, iconView and textView for callers to read directly.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconTextBinding {
    public IconTextBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.root = constraintLayout;
        this.iconView = imageView;
        this.textView = textView;
    }

    public final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView textView;
}
