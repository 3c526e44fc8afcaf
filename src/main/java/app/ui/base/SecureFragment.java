package app.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base fragment that sets or clears the secure window flag on its host activity during z1.
 */
public abstract class SecureFragment extends b.p.c.m_2 {
    public boolean isSecure() {
        return false;
    }

    @Override // b.p.c.m_2
    public void z1(Bundle bundle) {
        super.z1(bundle);
        Activity activity = O0();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // The flag belongs to the activity's window, so a non-secure fragment clears a
                // flag set by an earlier secure one.
                boolean isSecure = isSecure();
                Intrinsics.checkNotNullParameter(window, "window");
                // 8192 is FLAG_SECURE: blocks screenshots and screen recording
                if (isSecure) {
                    window.addFlags(8192);
                } else {
                    window.clearFlags(8192);
                }
            }
        }
    }
}
