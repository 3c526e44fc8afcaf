/*
 * Shared Runnable that asks FirebaseMessaging to delete the current messaging token, without
 * waiting for the returned task.
 */
package app.auth.session;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenRefresher implements Runnable {
    public static final TokenRefresher INSTANCE = new TokenRefresher();

    @Override
    public final void run() {
        FirebaseMessaging.getInstance().deleteToken();
    }
}
