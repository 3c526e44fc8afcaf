/*
 * Binds one label and value row. bind finds both text views by id under the given root and builds
 * the holder. If either is absent, it throws NullPointerException naming the id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obrilio.esante.wallet.ciba.R;

public final class ActivityDetailItemBinding {
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  public ActivityDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelText, @NonNull TextView valueText) {
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @NonNull
  public static ActivityDetailItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.activity_detail_section_item_label_tv;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.activity_detail_section_item_value_tv;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, only after both children were found.
      return new ActivityDetailItemBinding((ConstraintLayout) rootView, labelText, valueText);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
