/*
 * Holds the root, the TabLayout and the ViewPager2 of a tabbed screen, stored as passed. The
 * constructor does not connect the tabs to the pages.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  public TabsBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout toolbar,
      @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
    this.root = root;
    this.tabs = tabs;
    this.pager = pager;
  }
}
