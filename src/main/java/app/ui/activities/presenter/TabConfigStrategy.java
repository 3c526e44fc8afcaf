package app.ui.activities.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.ui.base.PickerFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fr.obrilio.esante.wallet.ciba.R;

import h.v.c.j_2;

import java.util.ArrayList;

/**
 * Sets each tab's title and icon from the adapter's fragment at the same index. It tints the icon
 * of the tab matching currentPage.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final HomeFragment fragment;

    public TabConfigStrategy(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void a(TabLayout.Tab tab, int i) {
        ArrayList<PickerFragment> arrayList;
        PickerFragment pickerFragment;
        int i2;
        Integer actionId;
        int i3 = HomeFragment.DEFAULT_STATE;
        j_2.e(this.fragment, "this$0");
        j_2.e(tab, "tab");
        Context context = this.fragment.g2();
        TabsAdapter tabsAdapter = this.fragment.homeAdapter;
        // The card title is used when the adapter, its list or the entry is null. An index past
        // the list end throws from ArrayList.get.
        if (tabsAdapter == null || (arrayList = tabsAdapter.fragments) == null || (pickerFragment = arrayList.get(i)) == null) {
            i2 = R.string.card_tabitem;
        } else {
            i2 = pickerFragment.getTitleResId();
        }
        tab.b(context.getString(i2));
        Context iconContext = this.fragment.g2();
        TabsAdapter tabsAdapter2 = this.fragment.homeAdapter;
        int i4 = R.drawable.ic_tabbar_card;
        if (tabsAdapter2 != null) {
            ArrayList<PickerFragment> arrayList2 = tabsAdapter2.fragments;
            if (arrayList2 != null) {
                PickerFragment pickerFragment2 = arrayList2.get(i);
                // A null action id keeps the default card icon.
                if (!(pickerFragment2 == null || (actionId = pickerFragment2.getActionId()) == null)) {
                    i4 = actionId.intValue();
                }
            }
        }
        Object lock = b.i.c.a.a_4;
        tab.a(b.i.c.a.c.b(iconContext, i4));
        // The tint is applied only when the tab is configured, to the tab at currentPage at that
        // moment.
        if (i == this.fragment.currentPage) {
            Drawable icon = tab.a;
            if (icon != null) {
                icon.setTint(b.i.c.a.d_2.a(this.fragment.g2(), R.color.esante_pink));
            }
        }
    }
}
