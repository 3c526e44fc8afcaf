// Stand-in for PiracyChecker's callback type, because the library is not served here.
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public abstract class PiracyCheckerCallback {
    /** The install is allowed. */
    public abstract void b();

    /** The install is refused for the given reason. */
    public abstract void a(PiracyCheckerError error, PirateApp pirateApp);
}
