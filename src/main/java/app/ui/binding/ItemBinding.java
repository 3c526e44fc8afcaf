/*
 * Holds a reusable item's root layout with its icon image and label text, so both can be set per
 * item without finding views again.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonIconIv;

  @NonNull
  public final TextView buttonLabelTv;

  public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonIconIv,
      @NonNull TextView buttonLabelTv) {
    this.rootView = rootView;
    this.buttonIconIv = buttonIconIv;
    this.buttonLabelTv = buttonLabelTv;
  }
}
