/*
 * Keeps the root and three buttons of a password-recovery layout: an illustration button, an
 * image-based secondary action and a main action button.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ForgotPasswordBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button illustrationButton;

  @NonNull
  public final ImageButton secondaryActionButton;

  @NonNull
  public final Button mainActionButton;

  /**
   * Two of the arguments are Button and are told apart only by position, so illustrationButton and
   * mainActionButton must be passed in that order.
   */
  public ForgotPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout actionView,
      @NonNull Button illustrationButton, @NonNull ImageButton secondaryActionButton,
      @NonNull TextView actionText, @NonNull Button mainActionButton,
      @NonNull ImageView illustrationImageView) {
    this.rootView = rootView;
    this.illustrationButton = illustrationButton;
    this.secondaryActionButton = secondaryActionButton;
    this.mainActionButton = mainActionButton;
  }
}
