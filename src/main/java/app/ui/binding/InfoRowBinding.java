/*
 * Exposes a row's LinearLayout as infoLayout and its TextView as infoText, taken from the
 * constructor's second and third arguments.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InfoRowBinding {
    public InfoRowBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView) {
        this.infoLayout = linearLayout;
        this.infoText = textView;
    }

    public final LinearLayout infoLayout;
    public final TextView infoText;

}
