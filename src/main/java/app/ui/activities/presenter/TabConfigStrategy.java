/*
 * Sets each tab's text and icon while TabLayoutMediator builds the tabs. Both come from the
 * PickerFragment at the same position in the fragment's TabsAdapter, with the card title and card
 * icon as fallbacks. The tab at the fragment's currentPage also gets its icon tinted with
 * esante_pink.
 */
package app.ui.activities.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.ui.base.PickerFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final HomeFragment fragment;

    public TabConfigStrategy(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        ArrayList<PickerFragment> arrayList;
        PickerFragment pickerFragment;
        int i2;
        Integer actionId;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        Context context = this.fragment.requireContext();
        TabsAdapter tabsAdapter = this.fragment.homeAdapter;
        // Falls back to card_tabitem when the adapter is not yet stored in the fragment or the
        // entry at i is null.
        if (tabsAdapter == null || (arrayList = tabsAdapter.fragments) == null || (pickerFragment = arrayList.get(i)) == null) {
            i2 = R.string.card_tabitem;
        } else {
            i2 = pickerFragment.getTitleResId();
        }
        tab.setText(context.getString(i2));
        Context iconContext = this.fragment.requireContext();
        TabsAdapter tabsAdapter2 = this.fragment.homeAdapter;
        // The icon defaults to ic_tabbar_card and is replaced only when the fragment at i returns
        // a non-null action id. For example, a tab whose getActionId is null keeps the card icon.
        int i4 = R.drawable.ic_tabbar_card;
        if (tabsAdapter2 != null) {
            ArrayList<PickerFragment> arrayList2 = tabsAdapter2.fragments;
            if (arrayList2 != null) {
                PickerFragment pickerFragment2 = arrayList2.get(i);
                if (!(pickerFragment2 == null || (actionId = pickerFragment2.getActionId()) == null)) {
                    i4 = actionId.intValue();
                }
            }
        }
        tab.setIcon(androidx.core.content.ContextCompat.getDrawable(iconContext, i4));
        // Only the current page's icon is tinted here. For example, with currentPage 2 the third
        // tab's icon is pink and the others are left untinted by this method.
        if (i == this.fragment.currentPage) {
            Drawable icon = tab.getIcon();
            if (icon != null) {
                icon.setTint(androidx.core.content.ContextCompat.getColor(this.fragment.requireContext(), R.color.esante_pink));
            }
        }
    }
}
