package app.ui.base;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets the secure flag on its own dialog window on every onResume and never clears it.
 */
public class SecureNavigationFragment extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onResume() {
        Window window;
        super.onResume();
        Dialog dialog = getDialog();
        // With no dialog or no window, nothing is set.
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            Intrinsics.checkNotNullParameter(window, "window");
            // FLAG_SECURE blocks screenshots and screen recording
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
