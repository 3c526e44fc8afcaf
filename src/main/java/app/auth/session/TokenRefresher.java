package app.auth.session;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import e.e.b.l.q;

import java.util.concurrent.Executors;

public final class TokenRefresher implements Runnable {
    public static final TokenRefresher INSTANCE = new TokenRefresher();

    @Override
    public final void run() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        if (firebaseMessaging.f != null) {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
            firebaseMessaging.l.execute(new e.e.b.l.l_2(firebaseMessaging, taskCompletionSource));
        } else if (firebaseMessaging.f() == null) {
            Tasks.d(null);
        } else {
            TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource<>();
            Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"))
                    .execute(new q(firebaseMessaging, taskCompletionSource2));
        }
    }
}
