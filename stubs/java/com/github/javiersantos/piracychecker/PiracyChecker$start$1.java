// Stand-in for the callback PiracyChecker's start installs when the caller set none, because the
// library is not served here. It takes the verdict and does nothing with it (no dialog).
package com.github.javiersantos.piracychecker;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public final class PiracyChecker$start$1 extends PiracyCheckerCallback {
    public final PiracyChecker checker;

    public PiracyChecker$start$1(PiracyChecker checker) {
        this.checker = checker;
    }

    @Override
    public void b() {
    }

    @Override
    public void a(PiracyCheckerError error, PirateApp pirateApp) {
    }
}
