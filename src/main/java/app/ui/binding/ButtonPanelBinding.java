/*
 * Holds the action button and the included header-help binding of a bottom panel layout. Two
 * constructors serve two layouts: the long one receives every view of the fuller panel, and the
 * short one only the root, button and header. Both leave the instance with the same two fields, so
 * callers use either result the same way.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPanelBinding {
  @NonNull
  public final Button actionBtn;

  @NonNull
  public final HeaderHelpBinding contentInclude;

  /**
   * Parameters are positional and many share a type (TextView, ImageView, ConstraintLayout), so a
   * swapped pair still compiles and hands the wrong view to actionBtn or contentInclude.
   */
  public ButtonPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityStateText, @NonNull TextView authDescriptionText,
      @NonNull TextView authenticationText, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView commentText, @NonNull TextView complementaryText,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView descriptionText,
      @NonNull TextView evidenceFileText, @NonNull Button actionBtn,
      @NonNull HeaderHelpBinding contentInclude, @NonNull FrameLayout evidenceLayout,
      @NonNull LinearLayout filesLayout, @NonNull ImageView listIcon,
      @NonNull ImageView listIconTwo, @NonNull TextView nameText, @NonNull ImageView validityIcon,
      @NonNull TextView validityText) {
    this.actionBtn = actionBtn;
    this.contentInclude = contentInclude;
  }

  /**
   * The help sheet of fragment_ask_activation, which has only the button and the header.
   */
  public ButtonPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionBtn,
      @NonNull HeaderHelpBinding contentInclude) {
    this.actionBtn = actionBtn;
    this.contentInclude = contentInclude;
  }
}
