/*
 * Groups the views of one activation step screen: its root layout, the shared activation header
 * binding, and a title and subtitle text pair.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivationStepBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderActivationBinding activationHeader;

  @NonNull
  public final TextView activationOneSubtitle;

  @NonNull
  public final TextView activationOneTitle;

  /**
   * Arguments are positional and several share a type, so passing the title and subtitle in
   * swapped order still compiles but puts each text in the other's view.
   */
  public ActivationStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView codeIv, @NonNull TextView activationOneTitle,
      @NonNull ImageView arrowIv, @NonNull TextView activationOneSubtitle,
      @NonNull HeaderActivationBinding activationHeader, @NonNull LinearLayout labelLl) {
    this.rootView = rootView;
    this.activationOneTitle = activationOneTitle;
    this.activationOneSubtitle = activationOneSubtitle;
    this.activationHeader = activationHeader;
  }
}
