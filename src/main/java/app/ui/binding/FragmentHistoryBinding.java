/*
 * Holds the views of the history screen as final references, assigned once by the constructor and
 * never changed afterwards, so code that uses the screen reaches each view through a field rather
 * than a lookup by id.
 */
package app.ui.binding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of fragment_history: the filter button above the refreshable list.
 */
public final class FragmentHistoryBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout historyFilterCl;

  @NonNull
  public final TextView historyFilterTv;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final SwipeRefreshLayout historySrl;

  public FragmentHistoryBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout historyFilterCl,
      @NonNull TextView historyFilterTv,
      @NonNull RecyclerView historyRv,
      @NonNull SwipeRefreshLayout historySrl) {
    this.root = root;
    this.historyFilterCl = historyFilterCl;
    this.historyFilterTv = historyFilterTv;
    this.historyRv = historyRv;
    this.historySrl = historySrl;
  }
}
