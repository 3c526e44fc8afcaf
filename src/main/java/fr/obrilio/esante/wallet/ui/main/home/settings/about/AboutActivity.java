/*
 * Hosts about-screen fragments in one container and switches between them by tag. onCreate
 * inflates the layout, reads any saved tag and calls showFragment, which hides every managed
 * fragment and then shows the one found under the tag or adds a new one. The last
 * NavigationFragment shown supplies the window title, which is applied on each switch and again in
 * onResume. currentTag records the last tag passed to showFragment.
 */
package fr.obrilio.esante.wallet.ui.main.home.settings.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.CardRootBinding;
import app.ui.base.BaseActivity;
import app.ui.base.NavigationFragment;
import app.about.AboutFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.obrilio.esante.wallet.ciba.R;

import java.io.Serializable;
import java.util.List;

/**
 * About Activity.
 *
 * @property binding [CardRootBinding] binding of Activity.
 * @property currentFragment [NavigationFragment] current fragment.
 * @property currentTag [String] tag of current fragment.
 */
public final class AboutActivity extends BaseActivity {

  /**
   * Bundle key under which the current tag is looked up in the saved state.
   */
  private static final String CURRENT_TAG_KEY = "CURRENT_TAG";

  /**
   * Marks that no fragment has been shown yet; it is treated like null when the first tag is
   * chosen.
   */
  private static final String NO_FRAGMENT_KEY = "NO_FRAGMENT";

  /**
   * Tag of the first fragment shown when there is no usable saved tag.
   */
  private static final String ROOT_FRAGMENT_KEY = "AboutRootFragment";

  public CardRootBinding binding;

  public NavigationFragment currentFragment;

  public String currentTag = NO_FRAGMENT_KEY;

  public AboutActivity() {
    super(false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = this.getLayoutInflater();
    View root = inflater.inflate(R.layout.activity_about, null, false);
    ConstraintLayout container = (ConstraintLayout) root.findViewById(R.id.container_about);
    if (container == null) {
      String msg = root.getResources().getResourceName(R.id.container_about);
      throw new NullPointerException("Missing required view with ID: ".concat(msg));
    }
    this.binding = new CardRootBinding((ConstraintLayout) root, container);
    this.setContentView(root);
    String savedTag = null;
    if (savedInstanceState != null) {
      // Anything stored under the key that is not a String is ignored, leaving savedTag null.
      Serializable serializable = savedInstanceState.getSerializable(CURRENT_TAG_KEY);
      if (serializable instanceof String) {
        savedTag = (String) serializable;
      }
    }

    // May be null here; the check below then falls back to the root tag.
    this.currentTag = savedTag;
    String tag = ROOT_FRAGMENT_KEY;
    if (!NO_FRAGMENT_KEY.equals(this.currentTag) && this.currentTag != null) {
      tag = this.currentTag;
    }
    this.showFragment(tag);
  }

  public final boolean showFragment(String tag) {
    Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(tag);
    FragmentManager manager = this.getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
    // Hiding every managed fragment first leaves the target as the only one shown once the
    // transaction commits.
    for (Fragment managed : fragments) {
      transaction.hide(managed);
    }

    boolean added = true;
    // An unknown tag adds a new AboutFragment under that tag and returns true; a fragment already
    // present is shown again and false is returned.
    if (fragment == null) {
      fragment = ROOT_FRAGMENT_KEY.equals(tag) ? new AboutFragment() : new AboutFragment();
      transaction.add(R.id.container_about, fragment, tag);
      transaction.commit();
    } else {
      transaction.show(fragment);
      transaction.commit();
      added = false;
    }

    // A fragment that is not a NavigationFragment leaves the previous currentFragment, and so its
    // title, in place.
    if (fragment instanceof NavigationFragment) {
      this.currentFragment = (NavigationFragment) fragment;
    }
    NavigationFragment current = this.currentFragment;
    if (current != null) {
      String title = current.getCurrentTitle();
      // A null title keeps whatever title the activity already has.
      if (title != null) {
        this.setTitle(title);
      }
    }

    this.currentTag = tag;
    return added;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Sets the title again from the current fragment each time the activity resumes, using the
    // same null checks as showFragment.
    NavigationFragment current = this.currentFragment;
    if (current != null) {
      String title = current.getCurrentTitle();
      if (title != null) {
        this.setTitle(title);
      }
    }
  }
}
