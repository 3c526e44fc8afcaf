package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * itemsList and refreshLayout are held as separate references. statusText is not stored, so reach
 * it through root. headerInclude arrives already bound.
 */
public final class RefreshableListBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HeaderStackBinding headerInclude;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public RefreshableListBinding(@NonNull ConstraintLayout root, @NonNull TextView statusText,
      @NonNull HeaderStackBinding headerInclude, @NonNull RecyclerView itemsList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.headerInclude = headerInclude;
    this.itemsList = itemsList;
    this.refreshLayout = refreshLayout;
  }
}
