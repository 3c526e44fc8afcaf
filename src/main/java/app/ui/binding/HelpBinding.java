/*
 * Holds a help page's root, its close button and its title text, the views callers interact with
 * on that page.
 */
package app.ui.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HelpBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton helpClosePageBtn;

  @NonNull
  public final TextView helpTitle;

  /**
   * No lookups happen here: the caller resolves every view and passes it in, in this exact order.
   */
  public HelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView helpHeaderImage,
      @NonNull ImageView helpIcon, @NonNull ImageButton helpClosePageBtn,
      @NonNull TextView helpTitle, @NonNull ScrollView helpInnerScrollView,
      @NonNull ConstraintLayout helpInnerContentView,
      @NonNull TextView helpInnerContentSubtitle, @NonNull ConstraintLayout helpFooter) {
    this.rootView = rootView;
    this.helpClosePageBtn = helpClosePageBtn;
    this.helpTitle = helpTitle;
  }
}
