/*
 * Holds the root, the included header stack binding, and the content and footer containers of a
 * screen layout, stored as passed with no lookups.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HeaderStackBinding headerInclude;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Several ConstraintLayout parameters sit side by side (root, spacer, contentLayout,
   * footerLayout), so argument order decides which container each field holds.
   */
  public ScreenBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout spacer,
      @NonNull HeaderStackBinding headerInclude, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView footerLabelText,
      @NonNull TextView footerAuxText, @NonNull ImageView footerImage) {
    this.root = root;
    this.headerInclude = headerInclude;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
  }
}
