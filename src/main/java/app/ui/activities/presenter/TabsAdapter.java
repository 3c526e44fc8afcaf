package app.ui.activities.presenter;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.base.PickerFragment;
import app.ui.history.tabs.ActivitiesFragment;
import app.cps.card.copy.HomeCardFragment;
import app.home.services.ServicesFragment;
import app.settings.SettingsFragment;

import b.p.c.m_2;

import h.v.c.j_2;

import java.util.ArrayList;

/**
 * Holds four pages in a fixed order: card, services, activities and settings. Each instance is
 * created once per adapter and reused for its position.
 */
public final class TabsAdapter extends FragmentStateAdapter {
    public final ArrayList<PickerFragment> fragments;

    public TabsAdapter(m_2 fragment) {
        super(fragment);
        j_2.e(fragment, "fragment");
        PickerFragment[] pickerFragments = new PickerFragment[4];
        pickerFragments[0] = new HomeCardFragment();
        ServicesFragment.Companion companion = ServicesFragment.Companion;
        j_2.e("HomeFragment", "sourceTag");
        // The services page is given "HomeFragment" as its source tag.
        pickerFragments[1] = new ServicesFragment("HomeFragment");
        pickerFragments[2] = new ActivitiesFragment();
        pickerFragments[3] = new SettingsFragment();
        this.fragments = h.q.k_2.b(pickerFragments);
    }

    @Override 
    public int c() {
        return this.fragments.size();
    }

    @Override 
    public m_2 r(int position) {
        // A position past the end yields a new card fragment instead of throwing. A negative
        // position still throws.
        if (position >= this.fragments.size()) {
            return new HomeCardFragment();
        }
        PickerFragment pickerFragment = this.fragments.get(position);
        j_2.d(pickerFragment, "fragments[position]");
        return pickerFragment;
    }
}
