package app.auth.session;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public final SessionManager manager;

    @Override
    public final void run() {
        SessionManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        manager.invalidateSession();
    }

    public ActionRunnable(SessionManager manager) {
        this.manager = manager;
    }
}
