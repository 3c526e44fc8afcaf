// Stand-in for PiracyChecker's checker (com.github.javiersantos.piracychecker), because the library
// is not served here. It holds what LicenseVerifier sets and reads, and hands the verdict that
// LicenseVerifier computes to the callback; it checks nothing and never allows by itself.
package com.github.javiersantos.piracychecker;

import android.app.Dialog;
import android.content.Context;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.InstallerID;

import java.util.ArrayList;
import java.util.List;

public class PiracyChecker {
    /** The context the checks read the package manager from; stop() clears it. */
    public Context q;
    /** The dialog a verdict may leave on screen; stop() dismisses it. This stand-in shows none. */
    public Dialog p;
    /** Allowed installers. */
    public final List<InstallerID> k = new ArrayList<>();
    /** Whether the signing certificates must match j. */
    public boolean f;
    /** Expected signing certificate hashes. */
    public String[] j = new String[0];
    /** Safety flags the caller sets; nothing reads them. */
    public boolean g, h_4, i;
    /** The callback told when the install is allowed (m) and when it is refused (n). */
    public PiracyCheckerCallback m, n;

    public PiracyChecker(Context context) {
        this.q = context;
    }

    /** Sets the callback that receives the verdict. */
    public void a(PiracyCheckerCallback callback) {
        this.m = callback;
        this.n = callback;
    }

    /** Releases the callbacks. */
    public void b() {
        this.m = null;
        this.n = null;
    }

    /** Passes on an allowing verdict; a refusal reaches n directly, with its reason. */
    public void c(boolean allowed) {
        if (allowed && this.m != null) {
            this.m.b();
        }
    }
}
