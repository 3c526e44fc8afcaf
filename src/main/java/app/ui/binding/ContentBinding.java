/*
 * Exposes two views of a content layout: the nested HeaderHelpBinding from the second constructor
 * argument as headerBinding, and the TextView from the fifth argument as titleView.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContentBinding {
    public ContentBinding(ConstraintLayout constraintLayout, HeaderHelpBinding headerHelpBinding, FrameLayout frameLayout, ConstraintLayout constraintLayout2, TextView textView, ImageView imageView) {
        this.headerBinding = headerHelpBinding;
        this.titleView = textView;
    }

    public final HeaderHelpBinding headerBinding;

    public final TextView titleView;
}
