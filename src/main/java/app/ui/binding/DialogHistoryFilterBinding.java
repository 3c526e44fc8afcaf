/*
 * Collects the views of the history filter dialog that stay reachable: the root, the close icon,
 * the content list, the reset text and the validate button.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of dialog_history_filter. contentScroll, header and title are not kept.
 */
public final class DialogHistoryFilterBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView reset;

  @NonNull
  public final Button validate;

  /**
   * All eight views must be passed in this order. reset and title are both TextViews, so swapping
   * them compiles and binds the wrong one.
   */
  public DialogHistoryFilterBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView close,
      @NonNull LinearLayout content,
      @NonNull ScrollView contentScroll,
      @NonNull ConstraintLayout header,
      @NonNull TextView reset,
      @NonNull TextView title,
      @NonNull Button validate) {
    this.root = root;
    this.close = close;
    this.content = content;
    this.reset = reset;
    this.validate = validate;
  }
}
