/*
 * Hosts child fragments in one container, keyed by string tags, and keeps a parallel tagStack so
 * it can go back, jump back to an earlier tag and restore itself after recreation. Subclasses
 * supply the fragments, the default tag and the container id. onCreateView rebuilds the stack and
 * adds the first fragment; addFragment pushes, navigateBack pops one step, and showFragment pops
 * down to a tag. After each move, currentPage follows the shown PickerFragment and its title
 * becomes the activity title. Navigations that fail with IllegalStateException are replayed from
 * onResume.
 */
package app.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.obrilio.esante.wallet.ciba.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public abstract class NavigationFragment extends SecureFragment {
    // "NO_FRAGMENT" marks the bottom of the tag stack / no fragment shown yet
    public String currentTag = "NO_FRAGMENT";
    /**
     * Holds a tag and bundle whose showFragment hit IllegalStateException; onResume replays them. While
     * hasPendingTag is set, addFragment may re-add the current tag.
     */
    public String pendingTag;
    public Bundle pendingBundle;
    public boolean hasPendingTag;
    /**
     * Null until onCreateView runs. Every access before then throws UninitializedPropertyAccessException.
     */
    public Stack<String> tagStack;
    /**
     * The shown fragment when it is a PickerFragment; the activity title is read from it.
     */
    public PickerFragment currentPage;

    /**
     * Called only for a tag the child manager does not yet hold; the args are those passed to
     * addFragment.
     */
    public abstract Fragment createFragment(String str, Serializable... sArr);

    public abstract String getDefaultTag();

    /**
     * Must be non-zero; addFragment throws IllegalArgumentException for zero.
     */
    public abstract int getContainerId();

    /**
     * Jumps back to tag str. If a fragment exists, it receives bundle through setArguments and the stack is
     * popped down to it. If none exists, z true clears the stack and adds a fresh one, while z
     * false does nothing.
     */
    public final void showFragment(String str, Serializable[] serializableArr, Bundle bundle, boolean z) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(serializableArr, "args");
        try {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(str);
            if (fragment != null) {
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                // Flag 0 pops every back-stack entry above the one named str and leaves str's own
                // entry shown.
                getChildFragmentManager().popBackStackImmediate(str, 0);
                // Pops tagStack until currentTag matches str or reaches the NO_FRAGMENT marker.
                // For [NO_FRAGMENT, A, B, C] with currentTag C and str A, C and B are popped and
                // currentTag ends as A. If str is absent, the loop stops at the marker with
                // currentTag NO_FRAGMENT. The empty branch runs only when the stack has no marker,
                // and it leaves str as the sole entry.
                while (!Intrinsics.areEqual(this.currentTag, str) && !Intrinsics.areEqual(this.currentTag, "NO_FRAGMENT")) {
                    Stack<String> stack = this.tagStack;
                    if (stack == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                        throw null;
                    }
                    stack.pop();
                    Stack<String> stack2 = this.tagStack;
                    if (stack2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                        throw null;
                    } else if (stack2.empty()) {
                        this.currentTag = str;
                        Stack<String> stack3 = this.tagStack;
                        if (stack3 != null) {
                            stack3.add(str);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                            throw null;
                        }
                    } else {
                        Stack<String> stack4 = this.tagStack;
                        if (stack4 != null) {
                            this.currentTag = stack4.peek();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                            throw null;
                        }
                    }
                }
                // A fragment that is not a PickerFragment leaves currentPage at its old value.
                if (fragment instanceof PickerFragment) {
                    this.currentPage = (PickerFragment) fragment;
                }
                String currentTitle = getCurrentTitle();
                if (currentTitle != null) {
                    Activity activity = requireActivity();
                    if (activity != null) {
                        activity.setTitle(currentTitle);
                    }
                }
            } else if (z) {
                Stack<String> stack5 = this.tagStack;
                if (stack5 != null) {
                    // Clears the whole stack, marker included, and pops one back-stack entry
                    // before adding a fresh fragment. After a successful add, tagStack holds only
                    // str. An IllegalStateException that addFragment throws is caught below as
                    // well.
                    stack5.clear();
                    getChildFragmentManager().popBackStackImmediate();
                    addFragmentWithDefaults(this, str, Arrays.copyOf(serializableArr, serializableArr.length), null, 4, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                throw null;
            }
        } catch (IllegalStateException unused) {
            // state already saved: retry on the next resume
            this.pendingTag = str;
            this.pendingBundle = bundle;
            this.hasPendingTag = true;
        }
    }

    public static void showFragmentWithDefaults(NavigationFragment navigationFragment, String str, Serializable[] serializableArr, Bundle bundle, boolean z, int i, Object obj) {
        // The bundle parameter is not forwarded; null is always passed. Bit 8 of i selects z:
        // showDefaultFragment passes 12, and 12 & 8 is 8, so z becomes false and a missing
        // fragment is not created.
        navigationFragment.showFragment(str, serializableArr, null, (i & 8) != 0 ? false : z);
    }

    /**
     * Returns true only when a new fragment was created and committed; reusing an existing
     * fragment commits and pushes it but returns false. A tag equal to currentTag is skipped
     * unless a pending tag exists, and then only a missing currentPage is filled in.
     */
    public boolean addFragment(String str, Serializable[] serializableArr, View view) {
        int i;
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(serializableArr, "args");
        PickerFragment pickerFragment = null;
        if (!Intrinsics.areEqual(str, this.currentTag) || this.hasPendingTag) {
            boolean z = true;
            // i is 1 when the child manager has no fragment under str and a new one must be
            // created, and 0 when one is reused.
            if (getChildFragmentManager().findFragmentByTag(str) == null) {
                i = 1;
            } else {
                i = 0;
            }
            Fragment fragment = getChildFragmentManager().findFragmentByTag(str);
            if (fragment == null) {
                fragment = createFragment(str, Arrays.copyOf(serializableArr, serializableArr.length));
            }
            Intrinsics.checkNotNullExpressionValue(fragment, "childFragmentManager.fin\u2026reateFragment(tag, *args)");
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The four slide animations are set on the transaction before replace is called.
            transaction.setCustomAnimations(R.anim.enter_slide_horizontal_in, R.anim.exit_slide_horizontal_in,
                    R.anim.enter_slide_horizontal_out, R.anim.exit_slide_horizontal_out);
            int containerId = getContainerId();
            if (containerId != 0) {
                transaction.replace(containerId, fragment, str);
                Intrinsics.checkNotNullExpressionValue(transaction, "childFragmentManager.beg\u2026ayoutId(), fragment, tag)");
                // Only a newly created fragment is recorded under str. This throws if the
                // transaction may not be added to the back stack.
                if (i != 0) {
                    if (transaction.isAddToBackStackAllowed()) {
                        transaction.addToBackStack(str);
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                if (view != null) {
                    // The view's transition name serves as both source and target name.
                    String targetName = ViewCompat.getTransitionName(view);
                    if (targetName != null) {
                        transaction.addSharedElement(view, targetName);
                    } else {
                        // A view without a name returns false before the commit, leaving stack and
                        // currentTag unchanged.
                        return false;
                    }
                }
                transaction.commit();
                // tagStack gets str both for a new and for a reused fragment, while the back stack
                // gains an entry only for a new one.
                this.currentTag = str;
                Stack<String> stack = this.tagStack;
                if (stack != null) {
                    stack.add(str);
                    if (fragment instanceof PickerFragment) {
                        pickerFragment = (PickerFragment) fragment;
                    }
                    this.currentPage = pickerFragment;
                    String currentTitle = getCurrentTitle();
                    if (currentTitle != null) {
                        Activity activity = requireActivity();
                        if (activity != null) {
                            activity.setTitle(currentTitle);
                        }
                    }
                    // The result stays true only for a newly created fragment.
                    if (i == 0) {
                        z = false;
                    }
                    return z;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                throw null;
            }
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        } else if (this.currentPage == null) {
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag(this.currentTag);
            if (currentFragment instanceof PickerFragment) {
                pickerFragment = (PickerFragment) currentFragment;
            }
            this.currentPage = pickerFragment;
        }
        return false;
    }

    public static boolean addFragmentWithDefaults(NavigationFragment navigationFragment, String str, Serializable[] serializableArr, View view, int i, Object obj) {
        // Always passes a null view, so no shared element is added and the commit is never
        // skipped; i and obj are ignored.
        return navigationFragment.addFragment(str, serializableArr, null);
    }

    public final void showDefaultFragment() {
        // Jumps back to the default fragment if it exists; since z ends up false, nothing happens
        // when it does not.
        showFragmentWithDefaults(this, getDefaultTag(), new Serializable[0], null, false, 12, null);
    }

    public final String getCurrentTitle() {
        PickerFragment pickerFragment = this.currentPage;
        if (pickerFragment == null) {
            return null;
        }
        return pickerFragment.getTitle();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        // Replays a navigation that failed with IllegalStateException. If the stack top already
        // equals the pending tag, only the pending bundle is applied to the fragment under
        // currentTag. Otherwise showFragment runs with z true, so a missing fragment is created.
        // All of this happens before super.onResume.
        String str = this.pendingTag;
        if (str != null) {
            Stack<String> stack = this.tagStack;
            if (stack == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                throw null;
            }
            if (!stack.isEmpty()) {
                Stack<String> stack2 = this.tagStack;
                if (stack2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                    throw null;
                }
                if (Intrinsics.areEqual(stack2.peek(), str)) {
                    Stack<String> stack3 = this.tagStack;
                    if (stack3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                        throw null;
                    }
                    if (Intrinsics.areEqual(stack3.peek(), str)) {
                        Fragment fragment = getChildFragmentManager().findFragmentByTag(this.currentTag);
                        Bundle bundle = this.pendingBundle;
                        if (bundle != null && fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                } else {
                    showFragment(str, new Serializable[0], this.pendingBundle, true);
                }
            } else {
                showFragment(str, new Serializable[0], this.pendingBundle, true);
            }
            // The pending fields are cleared after the replay, so a replay whose showFragment
            // fails again with IllegalStateException is not retried.
            this.pendingTag = null;
            this.pendingBundle = null;
            this.hasPendingTag = false;
        }
        super.onResume();
    }

    /**
     * Returns true when back was handled here and false to let the caller handle it. A current
     * fragment that is not a PickerFragment gives false. One whose allowsBack is false gives true,
     * consuming the press without moving.
     */
    public boolean navigateBack() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(this.currentTag);
        if (!(fragment instanceof PickerFragment)) {
            return false;
        }
        if (!((PickerFragment) fragment).allowsBack()) {
            return true;
        }
        Stack<String> stack = this.tagStack;
        if (stack != null) {
            if (stack.isEmpty()) {
                return false;
            }
            Stack<String> stack2 = this.tagStack;
            if (stack2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                throw null;
            } else if (stack2.size() <= 1) {
                return false;
            } else {
                Stack<String> stack3 = this.tagStack;
                if (stack3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                    throw null;
                } else if (Intrinsics.areEqual(stack3.get(stack3.size() - 2), "NO_FRAGMENT")) {
                    return false;
                } else {
                    Stack<String> stack4 = this.tagStack;
                    if (stack4 != null) {
                        // The stack pop and the back stack pop move back one step together. currentTag
                        // then follows the new top.
                        stack4.pop();
                        getChildFragmentManager().popBackStack();
                        Stack<String> stack5 = this.tagStack;
                        if (stack5 != null) {
                            this.currentTag = stack5.peek();
                            Fragment previousFragment = getChildFragmentManager().findFragmentByTag(this.currentTag);
                            this.currentPage = previousFragment instanceof PickerFragment ? (PickerFragment) previousFragment : null;
                            String currentTitle = getCurrentTitle();
                            if (currentTitle != null) {
                                Activity activity = requireActivity();
                                if (activity != null) {
                                    activity.setTitle(currentTitle);
                                }
                            }
                            return true;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tagStack");
            throw null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Serializable serializable;
        Serializable savedStack;
        Stack<String> stack;
        // Restores currentTag and tagStack from CURRENT_TAG and TAG_STACK, the keys onSaveInstanceState writes. On
        // a fresh start currentTag becomes null.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        if (bundle == null) {
            serializable = null;
        } else {
            serializable = bundle.getSerializable("CURRENT_TAG");
        }
        this.currentTag = serializable instanceof String ? (String) serializable : null;
        if (bundle == null) {
            savedStack = null;
        } else {
            savedStack = bundle.getSerializable("TAG_STACK");
        }
        if (savedStack instanceof Stack) {
            stack = (Stack) savedStack;
        } else {
            stack = null;
        }
        // A missing or unreadable TAG_STACK yields a new stack, and an empty stack gets the
        // NO_FRAGMENT marker at its bottom.
        if (stack == null) {
            stack = new Stack<>();
        }
        this.tagStack = stack;
        if (stack == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagStack");
            throw null;
        } else if (stack.isEmpty()) {
            Stack<String> stack2 = this.tagStack;
            if (stack2 != null) {
                stack2.add("NO_FRAGMENT");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tagStack");
                throw null;
            }
        }
        // NO_FRAGMENT or null as the current tag means nothing was shown, so the default tag is
        // added. Otherwise the saved tag is added again; since it equals currentTag, addFragment
        // only refills currentPage and returns false.
        if (Intrinsics.areEqual("NO_FRAGMENT", this.currentTag)) {
            addFragmentWithDefaults(this, getDefaultTag(), new Serializable[0], null, 4, null);
        } else {
            String str = this.currentTag;
            if (str == null) {
                str = getDefaultTag();
            }
            addFragmentWithDefaults(this, str, new Serializable[0], null, 4, null);
        }
        // Returns null, so this fragment supplies no view of its own.
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        // Keys must match those read in onCreateView, or the stack is lost on restore.
        Intrinsics.checkNotNullParameter(bundle, "outState");
        bundle.putSerializable("CURRENT_TAG", this.currentTag);
        Stack<String> stack = this.tagStack;
        if (stack != null) {
            // The Stack object itself is stored, and onCreateView reads it back as TAG_STACK.
            bundle.putSerializable("TAG_STACK", stack);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tagStack");
            throw null;
        }
    }
}
