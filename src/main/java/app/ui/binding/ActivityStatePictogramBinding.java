/*
 * Binds the dot icon and state text that sit inside an ActivityStatePictogram view. bind searches
 * the pictogram's subtree for both ids in order. It either returns the holder, with the pictogram
 * itself as root, or throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.common.activities.views.ActivityStatePictogram;

public final class ActivityStatePictogramBinding {
  @NonNull
  public final ActivityStatePictogram pictogram;

  @NonNull
  public final ImageView dotIcon;

  @NonNull
  public final TextView stateText;

  public ActivityStatePictogramBinding(@NonNull ActivityStatePictogram pictogram,
      @NonNull ImageView dotIcon, @NonNull TextView stateText) {
    this.pictogram = pictogram;
    this.dotIcon = dotIcon;
    this.stateText = stateText;
  }

  @NonNull
  public static ActivityStatePictogramBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.activity_state_dot_iv;
      ImageView dotIcon = rootView.findViewById(id);
      if (dotIcon == null) {
        break missingId;
      }

      id = R.id.activity_state_text_tv;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // rootView must itself be the ActivityStatePictogram; any other view type throws
      // ClassCastException here, after both children were already found.
      return new ActivityStatePictogramBinding((ActivityStatePictogram) rootView, dotIcon,
          stateText);
    }
    // Reached only through a break, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
