/*
 * Inflates the item_activity row layout and wraps its views in an ActivityItemBinding. inflate
 * builds the view tree and attaches it to the parent when asked. It then looks up six child views
 * by ID in a fixed order. The first view not found stops the lookup, and its resource name goes
 * into a NullPointerException. On success the constructor gets every looked-up view, and the root,
 * counter text, reported icon, date text and idnat text become public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class ActivityItemBinding {
    public final ImageView reportedIcon;
    public final TextView dateText;
    public final TextView idnatText;
    public final ConstraintLayout root;
    public final TextView serviceCounterText;

    /**
     * Arguments are positional and must follow the order inflate uses. Two ImageViews and three
     * TextViews share types, so swapped arguments still compile but bind the wrong view.
     */
    public ActivityItemBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, LinearLayout linearLayout, ImageView imageView2, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.serviceCounterText = textView;
        this.reportedIcon = imageView2;
        this.dateText = textView2;
        this.idnatText = textView3;
    }

    public static ActivityItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        int missingId;
        int layoutId = R.layout.item_activity;
        // With attachToRoot false the inflater only takes layout parameters from viewGroup.
        // Whether to attach is decided by z just below, before any lookup runs.
        View inflate = layoutInflater.inflate(layoutId, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        View view = inflate;
        TextView textView = view.findViewById(R.id.activities_service_counter_tv);
        if (textView != null) {
            ImageView imageView = view.findViewById(R.id.activity_arrow_right_iv);
            if (imageView != null) {
                LinearLayout linearLayout = view.findViewById(R.id.activity_info_container_ll);
                if (linearLayout != null) {
                    ImageView imageView2 = view.findViewById(R.id.activity_reported_iv);
                    if (imageView2 != null) {
                        // The inflated root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        TextView textView2 = view.findViewById(R.id.item_activity_date_tv);
                        if (textView2 != null) {
                            TextView textView3 = view.findViewById(R.id.item_activity_idnat_tv);
                            if (textView3 != null) {
                                return new ActivityItemBinding(constraintLayout, textView, imageView, linearLayout, imageView2, constraintLayout, textView2, textView3);
                            }
                            missingId = R.id.item_activity_idnat_tv;
                        } else {
                            missingId = R.id.item_activity_date_tv;
                        }
                    } else {
                        missingId = R.id.activity_reported_iv;
                    }
                } else {
                    missingId = R.id.activity_info_container_ll;
                }
            } else {
                missingId = R.id.activity_arrow_right_iv;
            }
        } else {
            missingId = R.id.activities_service_counter_tv;
        }
        // Example: with the date TextView absent, missingId holds item_activity_date_tv, and the
        // message ends with the full name that getResourceName returns for it.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

}
