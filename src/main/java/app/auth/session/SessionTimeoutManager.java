package app.auth.session;

import android.os.Handler;
import android.os.Looper;

import app.auth.model.UserDataStore;
import f.a.a.a.m.dialog.DialogListener;

import auth.api.SessionController;

import h.v.c.DefaultConstructorMarker;
import h.v.c.Reflection;

import m.a.a.EventBus;

/**
 * All session state is read and written under one shared monitor. The timeout runnable is posted
 * to the main looper, so it runs on the main thread.
 */
public final class SessionTimeoutManager implements SessionController {
    public static SessionTimeoutManager instance;
    public boolean sessionActive;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new ActionRunnable(this);

    public SessionTimeoutManager(DefaultConstructorMarker constructorMarker) {
    }

    @Override
    public void refreshSession() {
        synchronized(Reflection.a(SessionTimeoutManager.class)) {
            // The session becomes active only when user info is already loaded. Otherwise nothing
            // changes, not even the cache.
            if (UserDataStore.userInfo != null) {
                UserDataStore.clearCache();
                EventBus eventBus = EventBus.b();
                eventBus.g(new DialogListener());
                this.sessionActive = true;
            }
        }

    }

    public SessionTimeoutManager() {
    }

    @Override
    public void invalidateSession() {
        synchronized(Reflection.a(SessionTimeoutManager.class)) {
            // This does not cancel a queued timeoutTask; cancelTimeout does that.
            this.sessionActive = false;
        }
    }

    @Override
    public void restartTimeout() {
        // Cancelling first keeps at most one timeoutTask queued, so repeated calls push the
        // deadline back rather than stacking runs.
        cancelTimeout();
        synchronized(Reflection.a(SessionTimeoutManager.class)) {
            // session times out after five minutes
            this.handler.postDelayed(this.timeoutTask, 300000L);
        }
    }

    @Override
    public boolean isSessionActive() {
        boolean active;
        synchronized(Reflection.a(SessionTimeoutManager.class)) {
            active = this.sessionActive;
        }

        return active;
    }

    @Override
    public void cancelTimeout() {
        synchronized(Reflection.a(SessionTimeoutManager.class)) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }
}
