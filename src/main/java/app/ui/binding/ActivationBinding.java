/*
 * Holds an activation screen's root layout together with three nested bindings, for the header, a
 * button item and a channel-data block, so callers reach them without repeated lookups. There is
 * no bind method here, so whoever builds it must resolve every view first.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivationBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderActivationBinding activationHeader;

  @NonNull
  public final ItemButtonBinding stepBarcodeCl;

  @NonNull
  public final ChannelDatasBinding stepCodeCl;

  public ActivationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull ChannelDatasBinding stepCodeCl, @NonNull ItemButtonBinding stepBarcodeCl,
      @NonNull HeaderActivationBinding activationHeader) {
    this.rootView = rootView;
    this.stepCodeCl = stepCodeCl;
    this.stepBarcodeCl = stepBarcodeCl;
    this.activationHeader = activationHeader;
  }
}
