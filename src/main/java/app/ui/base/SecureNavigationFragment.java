package app.ui.base;

import android.app.Dialog;
import android.view.Window;

import b.p.c.l_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets the secure flag on its own dialog window on every T1 and never clears it.
 */
public class SecureNavigationFragment extends l_2 {
    @Override // b.p.c.l_2, b.p.c.m_2
    public void T1() {
        Window window;
        this.A2 = true;
        Dialog dialog = this.c3;
        // With no dialog or no window, nothing is set.
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            Intrinsics.checkNotNullParameter(window, "window");
            // 8192 is FLAG_SECURE: blocks screenshots and screen recording
            window.addFlags(8192);
        }
    }
}
