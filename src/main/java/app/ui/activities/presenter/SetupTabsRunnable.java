/*
 * Sets up the home screen's tabs on the first run and refreshes them on later runs. The first run
 * creates the TabsAdapter, stores it in the fragment and sets it on the pager. It then links the
 * tab layout to the pager through TabConfigStrategy, registers the fragment's tab listener and
 * restores the saved page. Later runs find homeAdapter already set and only call onResume on each
 * tab fragment.
 */
package app.ui.activities.presenter;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.HomeBinding;
import app.ui.base.PickerFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class SetupTabsRunnable implements Runnable {
    public final HomeFragment fragment;
    /**
     * Pager passed in by the caller receives the adapter, while the page restore goes through the
     * binding's pager.
     */
    public final ViewPager2 viewPager;

    public SetupTabsRunnable(HomeFragment homeFragment, ViewPager2 viewPager2) {
        this.fragment = homeFragment;
        this.viewPager = viewPager2;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // homeAdapter doubles as the set-up flag: null means this is the first run.
        TabsAdapter homeAdapter = this.fragment.homeAdapter;
        if (homeAdapter == null) {
            TabsAdapter tabsAdapter = new TabsAdapter(this.fragment);
            // Stored before the mediator is attached, because attach calls TabConfigStrategy for
            // every tab and that class reads homeAdapter for titles and icons. Without it, every
            // tab would fall back to the card title and icon.
            this.fragment.homeAdapter = tabsAdapter;
            ViewPager2 viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                viewPager2.setAdapter(tabsAdapter);
            }
            HomeBinding homeBinding = this.fragment.binding;
            if (homeBinding != null) {
                TabLayout tabLayout = homeBinding.tabLayout;
                // TabLayoutMediator.attach needs the pager to already have an adapter, which was
                // set just above. The mediator is skipped when either the layout or the pager is
                // missing.
                if (tabLayout != null && this.viewPager != null) {
                    new TabLayoutMediator(tabLayout, this.viewPager, new TabConfigStrategy(this.fragment)).attach();
                }
            }
            HomeBinding homeBinding2 = this.fragment.binding;
            if (homeBinding2 != null) {
                TabLayout tabLayout2 = homeBinding2.tabLayout;
                if (tabLayout2 != null) {
                    TabLayout.OnTabSelectedListener onTabSelectedListener = this.fragment.tabSelectedListener;
                    // addOnTabSelectedListener keeps the same listener from being registered
                    // twice.
                    tabLayout2.addOnTabSelectedListener(onTabSelectedListener);
                }
            }
            // The saved page is restored after the mediator is attached, so the selected tab
            // follows the pager's item.
            int i2 = this.fragment.currentPage;
            HomeBinding homeBinding3 = this.fragment.binding;
            ViewPager2 viewPager23 = homeBinding3 != null ? homeBinding3.viewPager : null;
            if (viewPager23 != null) {
                viewPager23.setCurrentItem(i2);
            }
            this.fragment.currentPage = i2;
            return;
        }
        // Tabs already set up: only refresh the tab fragments
        Iterator<PickerFragment> it2 = homeAdapter.fragments.iterator();
        while (it2.hasNext()) {
            // onResume is called directly on each held fragment instance, outside the
            // FragmentManager's own lifecycle calls.
            it2.next().onResume();
        }
    }
}
