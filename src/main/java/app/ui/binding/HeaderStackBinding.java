/*
 * Binds an already inflated header view. bind looks up the back ImageView, then the help
 * ImageView, then the title TextView, and passes them to the constructor together with the root
 * cast to ConstraintLayout. The first lookup that returns null decides which ID the
 * NullPointerException reports.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class HeaderStackBinding {
    public HeaderStackBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        this.root = constraintLayout;
        this.backButton = imageView;
        this.helpButton = imageView2;
        this.titleView = textView;
    }

    public final ImageView backButton;
    public final ImageView helpButton;
    public final ConstraintLayout root;
    public final TextView titleView;

    public static HeaderStackBinding bind(View view) {
        int missingId;
        View view2 = view;
        ImageView imageView = view2.findViewById(R.id.header_stack_back);
        if (imageView != null) {
            ImageView imageView2 = view2.findViewById(R.id.header_stack_help);
            if (imageView2 != null) {
                TextView textView = view2.findViewById(R.id.header_stack_title);
                if (textView != null) {
                    // Casting the passed view throws ClassCastException when the header root is
                    // not a ConstraintLayout.
                    return new HeaderStackBinding((ConstraintLayout) view2, imageView, imageView2, textView);
                }
                missingId = R.id.header_stack_title;
            } else {
                missingId = R.id.header_stack_help;
            }
        } else {
            missingId = R.id.header_stack_back;
        }
        // Example: with back and help present but no title, missingId is header_stack_title, and
        // the message names it through getResourceName.
        StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        Resources resources = view.getResources();
        sb.append(resources.getResourceName(missingId));
        throw new NullPointerException(sb.toString());
    }
}
