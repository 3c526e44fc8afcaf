/*
 * Keeps the views of the challenge result screen as final references set once in the constructor;
 * two of them, errorHeader and item, are themselves bindings, so their inner views are reached
 * through one more field.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of fragment_challenge_result: the error or success header, the explanation and the finish button.
 */
public final class ResultBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TitleBinding errorHeader;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final ItemBinding item;

  @NonNull
  public final FrameLayout headerContainer;

  public ResultBinding(@NonNull ConstraintLayout root,
      @NonNull TitleBinding errorHeader,
      @NonNull TextView explanation,
      @NonNull Button finishButton,
      @NonNull ItemBinding item,
      @NonNull FrameLayout headerContainer) {
    this.root = root;
    this.errorHeader = errorHeader;
    this.explanation = explanation;
    this.finishButton = finishButton;
    this.item = item;
    this.headerContainer = headerContainer;
  }
}
