/*
 * Holds a status screen's root, its included activation header binding, a status text and a
 * progress bar. Each is stored straight from the constructor arguments, without lookups or checks.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class StatusBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HeaderActivationBinding header;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  public StatusBinding(@NonNull ConstraintLayout root, @NonNull HeaderActivationBinding header,
      @NonNull ImageView statusIcon, @NonNull TextView statusText,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.header = header;
    this.statusText = statusText;
    this.progressBar = progressBar;
  }
}
