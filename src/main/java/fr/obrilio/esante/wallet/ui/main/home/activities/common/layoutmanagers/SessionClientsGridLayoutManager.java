/*
 * A grid layout manager that reports vertical scrolling as unavailable, so the RecyclerView using
 * it does not scroll vertically by itself.
 */
package fr.obrilio.esante.wallet.ui.main.home.activities.common.layoutmanagers;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SessionClientsGridLayoutManager extends GridLayoutManager {

  /**
   * Constructor.
   */
  public SessionClientsGridLayoutManager(Context context, int spanCount) {
    // The span count sets how many columns each row of the grid holds.
    super(context, spanCount);
  }

  /**
   * Always returns false.
   *
   * @return False Always the same.
   */
  @Override
  public boolean canScrollVertically() {
    return false;
  }
}
