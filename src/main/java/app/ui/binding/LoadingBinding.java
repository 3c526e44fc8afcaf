/*
 * Holds the root ConstraintLayout of a loading layout made of a progress bar, a message text and
 * two guidelines, so callers handle the layout as one view.
 */
package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class LoadingBinding {
  @NonNull
  public final ConstraintLayout root;

  public LoadingBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progress,
      @NonNull Guideline startGl, @NonNull Guideline endGl, @NonNull TextView message) {
    this.root = root;
  }
}
