/*
 * Page hosted by NavigationFragment: getTitle becomes the activity title, and allowsBack false
 * blocks back.
 */
package app.ui.base;

public abstract class PickerFragment extends SecureFragment {
    public Integer getActionId() {
        return null;
    }

    public abstract String getTitle();

    public abstract int getTitleResId();

    public boolean allowsBack() {
        return true;
    }
}
