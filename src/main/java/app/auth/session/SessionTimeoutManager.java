/*
 * Tracks a session-active flag and a five-minute timeout. restartTimeout schedules timeoutTask on
 * a main-looper Handler and cancelTimeout removes it. When user info is present, refreshSession
 * clears it, posts a DialogListener event on the default EventBus and marks the session active.
 */
package app.auth.session;

import android.os.Handler;
import android.os.Looper;

import app.auth.model.UserDataStore;
import f.a.a.a.m.dialog.DialogListener;

import auth.api.SessionController;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;

public final class SessionTimeoutManager implements SessionController {
    public static SessionTimeoutManager instance;
    public boolean sessionActive;
    /**
     * The Handler is bound to the main looper, so timeoutTask runs on the main thread whichever
     * thread schedules it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new ActionRunnable(this);

    public SessionTimeoutManager(DefaultConstructorMarker constructorMarker) {
    }

    @Override
    public void refreshSession() {
        synchronized(Reflection.getOrCreateKotlinClass(SessionTimeoutManager.class)) {
            // With no stored user info nothing happens, and sessionActive keeps its value.
            if (UserDataStore.userInfo != null) {
                UserDataStore.clearUserData();
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new DialogListener());
                this.sessionActive = true;
            }
        }

    }

    public SessionTimeoutManager() {
    }

    @Override
    public void invalidateSession() {
        synchronized(Reflection.getOrCreateKotlinClass(SessionTimeoutManager.class)) {
            // Only the flag changes; a scheduled timeoutTask stays pending.
            this.sessionActive = false;
        }
    }

    @Override
    public void restartTimeout() {
        // Removing first keeps at most one pending timeoutTask, since removeCallbacks drops every
        // queued post of that Runnable.
        cancelTimeout();
        synchronized(Reflection.getOrCreateKotlinClass(SessionTimeoutManager.class)) {
            // session times out after five minutes
            this.handler.postDelayed(this.timeoutTask, 300000L);
        }
    }

    @Override
    public boolean isSessionActive() {
        boolean active;
        synchronized(Reflection.getOrCreateKotlinClass(SessionTimeoutManager.class)) {
            active = this.sessionActive;
        }

        return active;
    }

    @Override
    public void cancelTimeout() {
        synchronized(Reflection.getOrCreateKotlinClass(SessionTimeoutManager.class)) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }
}
