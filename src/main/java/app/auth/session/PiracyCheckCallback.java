/*
 * Adapts the piracy checker's callback to a Kotlin function that takes a Boolean: b reports true
 * and a reports false.
 */
package app.auth.session;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PiracyCheckCallback extends PiracyCheckerCallback {
    public final Function1<Boolean, Unit> callback;

    @Override
    public void b() {
        this.callback.invoke(Boolean.TRUE);
    }

    @Override
    public void a(PiracyCheckerError error, PirateApp pirateApp) {
        // The error must be non-null, but neither it nor pirateApp is passed on, so every failure
        // collapses to false.
        Intrinsics.checkNotNullParameter(error, "error");
        this.callback.invoke(Boolean.FALSE);
    }

    public PiracyCheckCallback(Function1<? super Boolean, Unit> callback) {
        // An unchecked cast lets the stored function be invoked with a Boolean.
        this.callback = (Function1<Boolean, Unit>)callback;
    }
}
