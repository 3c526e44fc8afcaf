package app.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base fragment that sets or clears the secure window flag on its host activity during onCreate.
 */
public abstract class SecureFragment extends androidx.fragment.app.Fragment {
    public boolean isSecure() {
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = requireActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // The flag belongs to the activity's window, so a non-secure fragment clears a
                // flag set by an earlier secure one.
                boolean isSecure = isSecure();
                Intrinsics.checkNotNullParameter(window, "window");
                // FLAG_SECURE blocks screenshots and screen recording
                if (isSecure) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }
}
