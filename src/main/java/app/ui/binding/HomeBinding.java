/*
 * Holds the home screen's views as public fields: a CoordinatorLayout root, a nested
 * IconTextBinding header and a ContentBinding, three FrameLayout containers, an InformationBar,
 * and a TabLayout with a ViewPager2. Nothing here inflates or looks up views; the caller passes in
 * views it has already resolved.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.obrilio.esante.wallet.ui.common.information.InformationBar;

public final class HomeBinding {
    public final CoordinatorLayout root;
    public final IconTextBinding headerBinding;
    public final ContentBinding contentBinding;
    public final FrameLayout rootBody;
    public final FrameLayout rootContent;
    public final InformationBar rootInformationBar;
    public final FrameLayout rootOverlayContainer;

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Of the four FrameLayout arguments, the second becomes rootBody, the third rootContent and
     * the fourth rootOverlayContainer, so argument order decides which container each field holds.
     */
    public HomeBinding(CoordinatorLayout coordinatorLayout, IconTextBinding iconTextBinding, FrameLayout frameLayout, ContentBinding contentBinding, FrameLayout frameLayout2, HistoryDetailBinding homeSectionBinding, FrameLayout frameLayout3, InformationBar informationBar, SessionDetailBinding homeOverlayBinding, FrameLayout frameLayout4, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.root = coordinatorLayout;
        this.headerBinding = iconTextBinding;
        this.contentBinding = contentBinding;
        this.rootBody = frameLayout2;
        this.rootContent = frameLayout3;
        this.rootInformationBar = informationBar;
        this.rootOverlayContainer = frameLayout4;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

}
