/*
 * Holds a title block's root layout and the title text view, which is the part callers set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  public TitleBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSeparator,
      @NonNull View topSeparator, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }
}
