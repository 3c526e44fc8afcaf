/*
 * Runnable that invalidates the session of the SessionTimeoutManager passed at construction,
 * failing fast through a null-check if that manager is null.
 */
package app.auth.session;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public final SessionTimeoutManager manager;

    @Override
    public final void run() {
        SessionTimeoutManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        manager.invalidateSession();
    }

    public ActionRunnable(SessionTimeoutManager manager) {
        this.manager = manager;
    }
}
