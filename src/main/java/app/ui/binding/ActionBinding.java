/*
 * Holds the root ConstraintLayout and the action button of an already inflated layout, so code
 * working with that layout can reach both without looking them up again.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button actionBtn;

  public ActionBinding(@NonNull ConstraintLayout root, @NonNull ImageView decorImage,
      @NonNull TextView headingText, @NonNull Button actionBtn, @NonNull TextView footerText,
      @NonNull LogosBinding logosLayout) {
    this.root = root;
    this.actionBtn = actionBtn;
  }
}
