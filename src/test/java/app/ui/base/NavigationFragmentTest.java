/*
 * Exercises NavigationFragment's stack of child pages through a minimal Root, whose pages are
 * plain views inside a FrameLayout that Root creates. Root supplies the default tag A, a container
 * id generated per instance, and a Page for every tag. Each Page returns its tag as its title,
 * which the test reads back as the activity title. The test pushes pages, goes back one page,
 * shows the bottom page again, then checks that back at the bottom is declined.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationFragmentTest {

    /**
     * Titled by its own fragment tag with a title resource id of 0, so the activity title shows
     * the tag.
     */
    public static class Page extends PickerFragment {
        @Override
        public String getTitle() {
            return getTag();
        }

        @Override
        public int getTitleResId() {
            return 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    public static class Root extends NavigationFragment {
        /**
         * Generated once per Root, so the container view and getContainerId agree.
         */
        final int containerId = View.generateViewId();

        @Override
        public Fragment createFragment(String tag, Serializable... args) {
            return new Page();
        }

        @Override
        public String getDefaultTag() {
            return "A";
        }

        @Override
        public int getContainerId() {
            return containerId;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The parent's onCreateView still runs; its result is replaced by a FrameLayout that
            // carries the container id the pages are added into.
            super.onCreateView(inflater, container, savedInstanceState);
            FrameLayout view = new FrameLayout(inflater.getContext());
            view.setId(containerId);
            return view;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsPagesOnTopAndGoesBackDownToTheDefaultOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Root root = new Root();
        // commitNow attaches the root at once; idle then lets the default page A be added.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, root).commitNow();
        idle();
        assertEquals("A", root.currentTag);
        assertEquals("A", activity.getTitle().toString());

        // Pushes two pages in turn; tagStack then holds NO_FRAGMENT below A, B and C, and C is
        // visible and titles the activity.
        NavigationFragment.addFragmentWithDefaults(root, "B", new Serializable[0], null, 4, null);
        NavigationFragment.addFragmentWithDefaults(root, "C", new Serializable[0], null, 4, null);
        idle();
        assertEquals(Arrays.asList("NO_FRAGMENT", "A", "B", "C"), root.tagStack);
        assertTrue(root.getChildFragmentManager().findFragmentByTag("C").isVisible());
        assertEquals("C", activity.getTitle().toString());

        // Returns true while a page sits above the first one, popping C so that B shows.
        assertTrue(root.navigateBack());
        idle();
        assertEquals("B", root.currentTag);
        assertTrue(root.getChildFragmentManager().findFragmentByTag("B").isVisible());

        // Showing A again pops everything above it.
        NavigationFragment.showFragmentWithDefaults(root, "A", new Serializable[0], null, false, 4, null);
        idle();
        assertEquals(Arrays.asList("NO_FRAGMENT", "A"), root.tagStack);
        assertTrue(root.getChildFragmentManager().findFragmentByTag("A").isVisible());
        assertEquals("A", activity.getTitle().toString());

        // The first page is the bottom: back is left to the activity.
        assertFalse(root.navigateBack());
    }
}
