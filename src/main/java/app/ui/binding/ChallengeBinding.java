/*
 * Holds an authentication challenge screen's root, its header binding, and a back and a next
 * button, which are the parts callers act on.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChallengeBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button authenticateBackButton;

  @NonNull
  public final HeaderAuthenticationBinding authenticateHeader;

  @NonNull
  public final Button authenticateNextButton;

  public ChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView affordanceLogo,
      @NonNull ConstraintLayout affordanceView,
      @NonNull Button authenticateBackButton, @NonNull HeaderAuthenticationBinding authenticateHeader,
      @NonNull TextView authenticateMessageText, @NonNull TextView authenticateSubtitle,
      @NonNull Button authenticateNextButton, @NonNull ConstraintLayout authenticationView) {
    this.rootView = rootView;
    this.authenticateBackButton = authenticateBackButton;
    this.authenticateHeader = authenticateHeader;
    this.authenticateNextButton = authenticateNextButton;
  }
}
