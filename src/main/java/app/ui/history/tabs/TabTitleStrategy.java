/*
 * Titles each tab TabLayoutMediator creates, using the title resource of the page the adapter
 * holds at that position. Without an adapter or page there, the tab falls back to the sessions
 * title.
 */
package app.ui.history.tabs;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.base.PickerFragment;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
   public final ActivitiesFragment fragment;

   @Override
   public final void onConfigureTab(TabLayout.Tab tab, int position) {
      ActivitiesFragment fragment = this.fragment;
      int defaultTab = ActivitiesFragment.DEFAULT_TAB;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(tab, "tab");
      Context context = fragment.requireContext();
      PickerFragment page;
      int titleResId;
      // The adapter is read at configure time; onResume assigns it before attaching the mediator.
      if (fragment.adapter != null) {
         List<PickerFragment> pages = fragment.adapter.fragments;
         if (pages == null) {
            page = null;
         } else {
            // The mediator passes positions from 0 to getItemCount() - 1, which keeps this index
            // inside the page list.
            page = pages.get(position);
         }

         if (page != null) {
            titleResId = page.getTitleResId();
            tab.setText(context.getString(titleResId));
            return;
         }
      }

      titleResId = R.string.sessions_fragment_title;
      tab.setText(context.getString(titleResId));
   }

   public TabTitleStrategy(ActivitiesFragment fragment) {
      this.fragment = fragment;
   }
}
