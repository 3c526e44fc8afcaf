/*
 * Holds the root ConstraintLayout, an icon and the RecyclerView of a list layout, assigned
 * straight from the constructor without lookups.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView itemsList;

  /**
   * Two ImageView parameters lead the list, and iconView takes the second, so swapping them
   * changes which image the field refers to.
   */
  public ListBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull ImageView iconView, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView textView2, @NonNull TextView textView, @NonNull TextView divider,
      @NonNull RecyclerView itemsList) {
    this.root = root;
    this.iconView = iconView;
    this.itemsList = itemsList;
  }
}
