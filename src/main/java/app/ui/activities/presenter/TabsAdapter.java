/*
 * Pager adapter for the home screen's four tabs, in the order card, services, activities and
 * settings. The tab fragments are created once in the constructor and kept in fragments, which
 * TabConfigStrategy and SetupTabsRunnable also read. createFragment hands back those same
 * instances.
 */
package app.ui.activities.presenter;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.base.PickerFragment;
import app.ui.history.tabs.ActivitiesFragment;
import app.cps.card.copy.HomeCardFragment;
import app.home.services.ServicesFragment;
import app.settings.SettingsFragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TabsAdapter extends FragmentStateAdapter {
    /**
     * The list order sets the tab positions 0 to 3, and getItemCount follows its size.
     */
    public final ArrayList<PickerFragment> fragments;

    public TabsAdapter(Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        PickerFragment[] pickerFragments = new PickerFragment[4];
        pickerFragments[0] = new HomeCardFragment();
        ServicesFragment.Companion companion = ServicesFragment.Companion;
        Intrinsics.checkNotNullParameter("HomeFragment", "sourceTag");
        // ServicesFragment receives "HomeFragment" as its source tag, the same tag
        // MainRootFragment uses for this screen.
        pickerFragments[1] = new ServicesFragment("HomeFragment");
        pickerFragments[2] = new ActivitiesFragment();
        pickerFragments[3] = new SettingsFragment();
        this.fragments = kotlin.collections.CollectionsKt.arrayListOf(pickerFragments);
    }

    @Override 
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override 
    public Fragment createFragment(int position) {
        // A position past the end of the list gets a new HomeCardFragment instead of an exception.
        if (position >= this.fragments.size()) {
            return new HomeCardFragment();
        }
        PickerFragment pickerFragment = this.fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(pickerFragment, "fragments[position]");
        // Returns the stored instance rather than a new one, so the pager gets the same objects
        // that are listed in fragments.
        return pickerFragment;
    }
}
