/*
 * Groups the coordinator root, RecyclerView, SwipeRefreshLayout and action button of one screen.
 * The constructor stores each argument as given, without lookups or checks, so whatever views the
 * caller passes are the ones later code acts on.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class CoordinatorListBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Button actionBtn;

  public CoordinatorListBinding(@NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView itemsList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Button actionBtn) {
    this.coordinator = coordinator;
    this.itemsList = itemsList;
    this.refreshLayout = refreshLayout;
    this.actionBtn = actionBtn;
  }
}
