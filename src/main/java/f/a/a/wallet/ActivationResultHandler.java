/*
 * Handles a PushTokenManager result as a one-argument Kotlin function bound to an
 * AppLifecycleObserver, a Context and a project ID. invoke branches on the result's ordinal. One
 * case stores a token computed by Texts.sha256 from the project ID and then clears the pending
 * token. Another resets the app and posts a DialogPosition event on the default EventBus.
 */
package f.a.a.wallet;

import android.content.Context;

import app.auth.session.AppResetter;
import app.auth.session.PushTokenManager;
import f.a.a.a.m.dialog.DialogPosition;

import fr.obrilio.esante.wallet.AppLifecycleObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.Texts;

public final class ActivationResultHandler extends Lambda implements Function1 {
    public final AppLifecycleObserver this$0;
    public final Context $context;
    public final String $projectId;

    public ActivationResultHandler(AppLifecycleObserver appLifecycleObserver, Context context, String projectId) {
        super(1);
        this.this$0 = appLifecycleObserver;
        this.$context = context;
        this.$projectId = projectId;
    }

    @Override
    public Object invoke(Object obj) {
        PushTokenManager.PushTokenResult pushTokenResult = (PushTokenManager.PushTokenResult) obj;
        // First result stores the token, third result resets the app
        int ordinal = pushTokenResult.ordinal();
        // Branching on ordinal ties behaviour to the enum's declaration order. Ordinal 1, and any
        // ordinal above 2, passes through with no effect.
        if (ordinal != 0) {
            if (ordinal == 2) {
                new AppResetter().resetApp($context);
                org.greenrobot.eventbus.EventBus.getDefault().post(new DialogPosition());
            }
        } else {
            this.this$0.pushTokenManager.saveToken($context, Texts.sha256(this.$projectId));
            this.this$0.pushTokenManager.clearPendingToken($context);
        }
        return Unit.INSTANCE;
    }
}
