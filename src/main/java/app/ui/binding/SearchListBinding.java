/*
 * Holds a search screen's root ConstraintLayout, action button, search EditText and results
 * ListView, assigned directly from the constructor with no lookups.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SearchListBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ListView resultsList;

  public SearchListBinding(@NonNull ConstraintLayout root, @NonNull Button actionBtn,
      @NonNull EditText searchInput, @NonNull ConstraintLayout searchContainer,
      @NonNull ListView resultsList) {
    this.root = root;
    this.actionBtn = actionBtn;
    this.searchInput = searchInput;
    this.resultsList = resultsList;
  }
}
