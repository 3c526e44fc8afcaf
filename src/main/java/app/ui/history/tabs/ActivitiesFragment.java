/*
 * Hosts a two-page ViewPager2 with tabs, sessions first and history second, inside a parent
 * HomeFragment. onCreateView binds the required views into a TabsBinding. onResume re-registers
 * the page callback and, when needed, creates the adapter and links tabs to pages through
 * TabLayoutMediator, with TabTitleStrategy supplying titles. Each page selection rewires the
 * parent's help icon, so the help sheet it toggles shows text for that page through
 * HelpSheetCallback.
 */
package app.ui.history.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.activities.logout.SessionsFragment;
import app.quabebex.QuabeBexView;
import app.quabebex.PinBaseFragment;
import app.history.detail.HistoryFragment;
import app.ui.activities.dialog.BaseSessionDialog;
import app.ui.activities.presenter.BottomSheetToggleListener;
import app.ui.activities.presenter.HomeFragment;
import app.ui.base.PickerFragment;
import app.ui.binding.HomeBinding;
import app.ui.binding.IconTextBinding;
import app.ui.binding.TabsBinding;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ActivitiesFragment extends PinBaseFragment implements QuabeBexView {
   public static final int DEFAULT_TAB;
   /**
    * Null until the first onResume with a context; TabTitleStrategy reads its page list to title
    * the tabs.
    */
   public ActivitiesFragment.ActivitiesPagerAdapter adapter;
   public TabsBinding binding;
   /**
    * A single instance, so onResume can unregister it before registering without stacking
    * duplicates on the pager.
    */
   public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
         ActivitiesFragment fragment = ActivitiesFragment.this;
         Fragment parent = fragment.getParentFragment();
         HomeFragment homeFragment;
         // Only a HomeFragment parent has the help icon; under any other parent a selection
         // changes nothing.
         if (parent instanceof HomeFragment) {
            homeFragment = (HomeFragment) parent;
         } else {
            homeFragment = null;
         }

         if (homeFragment != null) {
            // The callback keeps the selected position; selecting page 1 makes a later help toggle
            // show the history help text.
            HelpSheetCallback callback = new HelpSheetCallback(fragment, position);
            Intrinsics.checkNotNullParameter(callback, "callback");
            HomeBinding homeBinding = homeFragment.binding;
            if (homeBinding != null) {
               IconTextBinding header = homeBinding.headerBinding;
               if (header != null) {
                  ImageView helpButton = header.iconView;
                  if (helpButton != null) {
                     // Replacing the icon's listener on each selection ties the help text to the
                     // most recently selected page.
                     helpButton.setOnClickListener(new BottomSheetToggleListener(homeFragment, callback));
                  }
               }
            }
         }
      }
   };

   static {
      DEFAULT_TAB = 0;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_activities, container, false);
      // missingId tracks the view about to be looked up, so the exception names the first required
      // view that is absent.
      int missingId = R.id.activities_tabbar_container_cl;
      ConstraintLayout tabbarContainer = (ConstraintLayout)view.findViewById(R.id.activities_tabbar_container_cl);
      if (tabbarContainer != null) {
         missingId = R.id.activities_tablayout;
         TabLayout tabs = (TabLayout)view.findViewById(R.id.activities_tablayout);
         if (tabs != null) {
            missingId = R.id.activities_vp;
            ViewPager2 pager = (ViewPager2)view.findViewById(R.id.activities_vp);
            if (pager != null) {
               ConstraintLayout root = (ConstraintLayout)view;
               this.binding = new TabsBinding(root, tabbarContainer, tabs, pager);
               return this.binding == null ? null : root;
            }
         }
      }

      // Reached only when a lookup returned null; without the pager, for example, the message ends
      // with the activities_vp resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   @Override
   public void onResume() {
      super.onResume();
      // Without a context none of the pager setup runs.
      if (this.getContext() != null) {
         TabsBinding tabsBinding = this.binding;
         ViewPager2 pager;
         if (tabsBinding == null) {
            pager = null;
         } else {
            pager = tabsBinding.pager;
         }

         if (tabsBinding != null) {
            tabsBinding = this.binding;
            if (tabsBinding != null) {
               ViewPager2 boundPager = tabsBinding.pager;
               if (boundPager != null) {
                  // Unregistering first keeps a single registration however many times the
                  // fragment resumes.
                  boundPager.unregisterOnPageChangeCallback(this.pageChangeListener);
                  boundPager.registerOnPageChangeCallback(this.pageChangeListener);
               }
            }
         }

         // The adapter and TabLayoutMediator are created when none exists yet or when the current
         // pager has no adapter, as after the view is recreated. Later calls reuse them.
         if (this.adapter == null || (pager != null && pager.getAdapter() == null)) {
            this.adapter = new ActivitiesFragment.ActivitiesPagerAdapter(this);
            if (pager != null) {
               pager.setAdapter(this.adapter);
            }

            TabsBinding currentBinding = this.binding;
            if (currentBinding != null) {
               TabLayout tabs = currentBinding.tabs;
               if (tabs != null && pager != null) {
                  (new TabLayoutMediator(tabs, pager, new TabTitleStrategy(this))).attach();
               }
            }
         }
      }

   }

   @Override
   public Integer getActionId() {
      return R.drawable.ic_tabbar_activities;
   }

   @Override
   public String getTitle() {
      Context context = this.getContext();
      // Null while detached; getTitleResId gives the same title without a context.
      return context == null ? null : context.getString(R.string.activities_fragment_title);
   }

   @Override
   public int getTitleResId() {
      return R.string.activities_fragment_title;
   }

   /**
    * Adapter over a fixed list built once per adapter: SessionsFragment at position 0 and
    * HistoryFragment at 1, matching the help texts HelpSheetCallback picks.
    */
   public static final class ActivitiesPagerAdapter extends FragmentStateAdapter {
      public final List<PickerFragment> fragments = CollectionsKt.listOf(new BaseSessionDialog[]{new SessionsFragment(), new HistoryFragment()});

      @Override
      public Fragment createFragment(int position) {
         // Positions past the list end get a new SessionsFragment; in-range positions return the
         // instance held in the list.
         return position >= this.fragments.size() ? new SessionsFragment() : (Fragment)this.fragments.get(position);
      }

      @Override
      public int getItemCount() {
         return this.fragments.size();
      }

      public ActivitiesPagerAdapter(Fragment fragment) {
         // FragmentStateAdapter ties the pages to this fragment's child fragment manager and
         // lifecycle.
         super(fragment);
         Intrinsics.checkNotNullParameter(fragment, "fragment");
      }
   }
}
